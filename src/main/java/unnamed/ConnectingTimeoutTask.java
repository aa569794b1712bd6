package unnamed;

import vpn.client.homescreen.MainActivity;

/** 20 s after a connect started on the home screen, its connecting indicator stops whatever the VPN did. */
public class ConnectingTimeoutTask implements Runnable {
    private final MainActivity activity;

    public ConnectingTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.resetConnectionState(activity);
    }
}
