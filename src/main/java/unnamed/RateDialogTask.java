/*
 * A SimpleJob whose base schedules it from the key, first and interval values passed in. Each run
 * shows a two-button dialog on the activity. Choosing to rate queues the guide toast, opens the
 * store and records the rating in AdManager, so later runs return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;

import net.valvinex.common.internal.simplejob.SimpleJob;
import net.valvinex.common.latestrelease.MarketPlace;
import net.valvinex.support.ui.rate.guide.RateGuideToast;

import vpn.client.R;

/** Asks the user, while the app is not rated, to rate it on the store. */
public class RateDialogTask extends SimpleJob {
    private final Activity activity;

    public RateDialogTask(Context context, Activity activity, String key, int first, int interval) {
        super(context, key, first, interval);
        this.activity = activity;
    }

    @Override
    protected void run() {
        // Returns before building the dialog once AdManager reports the app as rated, or when the
        // activity is finishing and has no window left to show it in.
        if (AdManager.getInstance(activity).isRated() || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (d, which) -> {
                    RateGuideToast.showDelay(activity, 1500);
                    MarketPlace.openMarketPlace(activity);
                    // The app is marked rated as soon as the store is opened, so from then on
                    // every run stops at the first check.
                    AdManager.getInstance(activity).setRated();
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }
}
