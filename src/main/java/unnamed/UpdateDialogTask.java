/*
 * A SimpleJob whose base schedules it from the key and first values; no interval is passed. Each
 * run shows LatestRelease's update prompt on the activity, but only when LatestRelease reports
 * that an update is available.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import net.valvinex.common.internal.simplejob.SimpleJob;
import net.valvinex.common.latestrelease.LatestRelease;

/** Offers the update when the app's settings name a newer version. */
public class UpdateDialogTask extends SimpleJob {
    /**
     * The activity the availability check and the prompt use.
     */
    private final Activity activity;

    public UpdateDialogTask(Context context, Activity activity, String key, int first) {
        super(context, key, first);
        this.activity = activity;
    }

    @Override
    protected void run() {
        // With no update available, the run does nothing.
        if (LatestRelease.isUpdateAvailable(activity)) {
            LatestRelease.show(activity);
        }
    }
}
