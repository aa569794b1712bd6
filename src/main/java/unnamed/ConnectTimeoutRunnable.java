package unnamed;

import vpn.client.activity.MainActivity;

/** 20 s after a connect started, the connecting indicator stops whatever the VPN did. */
public class ConnectTimeoutRunnable implements Runnable {
    private final MainActivity activity;

    public ConnectTimeoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.hideConnectingIndicator(activity);
    }
}
