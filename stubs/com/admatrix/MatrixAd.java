// Stand-in for the ad SDK's common ad base, which can't be had here: nothing is served offline, so
// every load ends in a "no fill" failure posted to the main thread, and no ad is ever loaded.
package com.admatrix;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class MatrixAd {

    public static final String ERROR_NO_FILL = "no fill";
    public static final String ERROR_DISABLED = "ad disabled";

    private static final String TAG = "MatrixAd";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean enabled;
    private final String placementName;
    private boolean destroyed;

    protected MatrixAd(boolean enabled, String placementName) {
        this.enabled = enabled;
        this.placementName = placementName;
    }

    /** Asks for an ad; the listener hears asynchronously, on the main thread, that none came. */
    public void load() {
        if (destroyed) {
            return;
        }
        final String error = enabled ? ERROR_NO_FILL : ERROR_DISABLED;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            Log.d(TAG, placementName + ": " + error);
            reportFailedToLoad(error);
        });
    }

    public void reload() {
        load();
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Drops any answer still waiting to be delivered; later loads do nothing. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void reportFailedToLoad(String error);
}
