/*
 * Counts sessions: engage wraps the private "app_engagement" preferences in a new instance on each
 * call, and each startSession adds one to the stored "sessions" value.
 */
package net.valvinex.common.apployalty;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts how often the app is opened, kept in its own SharedPreferences. */
public class AppEngagement {
    public static final String PREFS = "app_engagement";
    public static final String KEY_SESSIONS = "sessions";

    private final SharedPreferences prefs;

    private AppEngagement(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AppEngagement engage(Context context) {
        return new AppEngagement(context);
    }

    public void startSession() {
        // An unset count reads as 0, so the first session stores 1.
        prefs.edit().putInt(KEY_SESSIONS, prefs.getInt(KEY_SESSIONS, 0) + 1).apply();
    }
}
