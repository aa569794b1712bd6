package unnamed;

import android.content.Context;

import net.valvinex.common.internal.simplejob.SimpleJob;

import vpn.client.homescreen.MainActivity;

/**
 * The home screen's Wi-Fi protector. When due, its interstitial shows first if loaded (the screen
 * runs the protector when the ad closes); otherwise the protector runs at once.
 */
public class WifiProtectorJob extends SimpleJob {
    private final MainActivity activity;

    public WifiProtectorJob(Context context, MainActivity activity, String key, int first, int interval) {
        super(context, key, first, interval);
        this.activity = activity;
    }

    @Override
    protected void run() {
        if (!MainActivity.showWifiProtectorAd(activity)) {
            skip();
        }
    }

    @Override
    protected void skip() {
        MainActivity.launchWifiFlow(activity, 1);
    }
}
