package unnamed;

import android.content.Context;

import net.valvinex.common.internal.simplejob.SimpleJob;

import vpn.client.homescreen.MainActivity;

/**
 * The home screen's speed test. When due, its interstitial shows first if loaded (the screen starts
 * the test when the ad closes); otherwise the test starts at once.
 */
public class SpeedTestJob extends SimpleJob {
    private final MainActivity activity;

    public SpeedTestJob(Context context, MainActivity activity, String key, int first, int interval) {
        super(context, key, first, interval);
        this.activity = activity;
    }

    @Override
    protected void run() {
        if (!MainActivity.showSpeedTestInterstitial(activity)) {
            skip();
        }
    }

    @Override
    protected void skip() {
        MainActivity.showSpeedTestAd(activity);
    }
}
