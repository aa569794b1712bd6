package unnamed;

import android.app.Activity;

/**
 * Runs one of the app's feature flows in its own screen, AdFlowActivity: action 1 the Wi-Fi
 * protector, 2 the Wi-Fi booster, 3 the speed test. When the flow is done the callback gets that
 * screen, which the callback finishes.
 */
public class AdFlowLauncher {

    public interface Callback {
        /** adLoaded / adShown: the flow's native ad arrived / was seen. */
        void onFinish(Activity activity, boolean adLoaded, boolean adShown);
    }

    /** What the last speed test measured; the download speed is in bytes per second, 0 if it failed. */
    public static class Result {
        private final float downloadSpeed;

        Result(float downloadSpeed) {
            this.downloadSpeed = downloadSpeed;
        }

        public float getDownloadSpeed() {
            return downloadSpeed;
        }
    }

    private static final AdFlowLauncher instance = new AdFlowLauncher();
    private static volatile Result lastResult = new Result(0f);

    private int action;
    private boolean enabled;
    private AdRequestBuilder adRequest;
    private Callback callback;

    public static AdFlowLauncher getInstance() {
        return instance;
    }

    public static Result getLastResult() {
        return lastResult;
    }

    static void setLastResult(float downloadSpeed) {
        lastResult = new Result(downloadSpeed);
    }

    public AdFlowLauncher setAction(int action) {
        this.action = action;
        return this;
    }

    /** Whether the flow shows the native ad of its ad request. */
    public AdFlowLauncher setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdFlowLauncher setAdRequest(AdRequestBuilder adRequest) {
        this.adRequest = adRequest;
        return this;
    }

    public AdFlowLauncher setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Hands the ad request and the callback to the flow's screen; the next flow sets its own. */
    public void start(Activity activity) {
        AdFlowActivity.start(activity, action, enabled ? adRequest : null, callback);
        adRequest = null;
        callback = null;
    }
}
