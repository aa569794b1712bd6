package unnamed;

import android.app.Activity;

import vpn.client.receiver.AlarmReceiver;

/** Follows the home screen in and out of view: while it is away the reconnect reminder is set. */
public class ForegroundTracker {

    public static void onActivityStarted(Activity activity) {
        AlarmReceiver.cancelAlarm(activity);
    }

    public static void onActivityStopped(Activity activity) {
        AlarmReceiver.setAlarm(activity);
    }
}
