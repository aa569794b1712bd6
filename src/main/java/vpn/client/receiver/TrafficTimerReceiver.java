package vpn.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.caketube.AFConnectionService;

/**
 * Keeps when the current connection started, for the connected timer and the disconnect report.
 * The main screen sends it on a connect request and on every CONNECTED refresh: the first one
 * seen while connected records the time; one seen while not connected clears it.
 */
public class TrafficTimerReceiver extends BroadcastReceiver {
    public static final String PREFS = "traffic_timer";
    private static final String KEY_CONNECTED_SINCE = "connected_since";

    /** When the connection started (SystemClock.elapsedRealtime(), since boot), or 0 when none is recorded. */
    public static long getConnectedSince(Context context) {
        return prefs(context).getLong(KEY_CONNECTED_SINCE, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = prefs(context);
        if (AFConnectionService.getInstance().getVPNConnectionState() != AFConnectionService.VPNConnectionState.CONNECTED) {
            prefs.edit().remove(KEY_CONNECTED_SINCE).apply();
        } else if (!prefs.contains(KEY_CONNECTED_SINCE)) {
            prefs.edit().putLong(KEY_CONNECTED_SINCE, SystemClock.elapsedRealtime()).apply();
        }
    }
}
