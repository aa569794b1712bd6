package unnamed;

import android.util.Log;

/**
 * Records the app's user events. No analytics back end is linked into this build, so each event
 * goes to the log under the tag "Analytics".
 */
public class Analytics {
    public static final String TAG = "Analytics";

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
