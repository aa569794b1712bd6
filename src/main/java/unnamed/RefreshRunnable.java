package unnamed;

import android.os.SystemClock;

import vpn.client.activity.MainActivity;
import vpn.client.receiver.TrafficTimerReceiver;

/** The one-second tick of the connected time, counted from when the connection started. */
public class RefreshRunnable implements Runnable {
    private final MainActivity activity;

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long since = TrafficTimerReceiver.getConnectedSince(activity);
        MainActivity.updateConnectedTime(activity, since == 0 ? 0 : SystemClock.elapsedRealtime() - since);
        MainActivity.scheduleRefresh(activity);
    }
}
