package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether the last boost was less than the interval ago. A check outside the interval
 * starts a new one from now.
 */
public class SessionTimer {
    private static final String KEY_LAST_BOOST = "last_boost_time";

    private final SharedPreferences prefs;
    private long interval;

    public SessionTimer(Context context) {
        prefs = context.getSharedPreferences(AdManager.PREFS, Context.MODE_PRIVATE);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public boolean isBoosted() {
        long now = System.currentTimeMillis();
        boolean within = now - prefs.getLong(KEY_LAST_BOOST, 0L) < interval;
        if (!within) {
            prefs.edit().putLong(KEY_LAST_BOOST, now).apply();
        }
        return within;
    }
}
