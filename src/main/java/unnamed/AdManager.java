package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own state and choices, kept in the "app_prefs" SharedPreferences: rated, premium,
 * the VPN protocol and the notification widget (both set on the settings screen).
 */
public class AdManager {
    public static final String PREFS = "app_prefs";
    public static final String KEY_RATED = "rated";
    public static final String KEY_PREMIUM = "premium";
    public static final String KEY_TCP = "tcp_enabled";
    public static final String KEY_NOTIFICATION_WIDGET = "notification_widget";
    public static final String KEY_SPLASH_DONE = "splash_done";

    private final SharedPreferences prefs;

    private AdManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A light view of the app's preferences, which the platform itself caches. */
    public static AdManager getInstance(Context context) {
        return new AdManager(context);
    }

    public boolean isRated() {
        return prefs.getBoolean(KEY_RATED, false);
    }

    public void setRated() {
        prefs.edit().putBoolean(KEY_RATED, true).apply();
    }

    /** Nothing in the app sells the premium state, so it stays false unless stored. */
    public boolean isPremium() {
        return prefs.getBoolean(KEY_PREMIUM, false);
    }

    public boolean isTcpEnabled() {
        return prefs.getBoolean(KEY_TCP, false);
    }

    public boolean isNotificationWidgetEnabled() {
        return prefs.getBoolean(KEY_NOTIFICATION_WIDGET, false);
    }

    public void onSplashDone() {
        prefs.edit().putBoolean(KEY_SPLASH_DONE, true).apply();
    }
}
