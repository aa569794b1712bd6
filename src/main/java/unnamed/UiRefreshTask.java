package unnamed;

import android.os.SystemClock;

import vpn.client.homescreen.MainActivity;
import vpn.client.receiver.TrafficTimerReceiver;

/** The home screen's one-second tick of the connected time, counted from when the connection started. */
public class UiRefreshTask implements Runnable {
    private final MainActivity activity;

    public UiRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long since = TrafficTimerReceiver.getConnectedSince(activity);
        MainActivity.updateConnectedTime(activity, since == 0 ? 0 : SystemClock.elapsedRealtime() - since);
        MainActivity.scheduleRefresh(activity);
    }
}
