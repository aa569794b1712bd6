package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The reboot broadcast makes the visible main screen start over. */
public class RebootReceiver extends BroadcastReceiver {
    private final Activity activity;

    public RebootReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.recreate();
    }
}
