package unnamed;

import android.content.Context;

import net.valvinex.common.internal.simplejob.SimpleJob;

import vpn.client.homescreen.MainActivity;

/**
 * The home screen's country choice. When due, its interstitial shows first if loaded (the screen
 * opens the choice when the ad closes); otherwise the choice opens at once, connecting on a pick.
 */
public class SelectServerJob extends SimpleJob {
    private final MainActivity activity;

    public SelectServerJob(Context context, MainActivity activity, String key, int first, int interval) {
        super(context, key, first, interval);
        this.activity = activity;
    }

    @Override
    protected void run() {
        if (!MainActivity.showSelectCountryAd(activity)) {
            skip();
        }
    }

    @Override
    protected void skip() {
        MainActivity.openSelectLocationAuto(activity);
    }
}
