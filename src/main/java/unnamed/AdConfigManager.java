/*
 * Answers ad settings with a two-level lookup per key: first the "ad_config" preferences, then a
 * JSON object parsed once, when the instance is built. The single instance is tied to the current
 * application object and is rebuilt when that object changes. Network switches combine a
 * placement's own flag with a network-wide flag. Unit ids fall back to an empty string. A
 * placement's priority falls back to "p_default".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.MainApplication;
import vpn.client.R;

/**
 * The app's ad settings. A value stored in the "ad_config" preferences wins; otherwise it comes
 * from the defaults file res/raw/ad_config.json that ships with the app.
 */
public class AdConfigManager implements AdConfig {
    public static final String PREFS = "ad_config";

    private static AdConfigManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final JSONObject defaults;

    private AdConfigManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Parsed eagerly, so a missing or malformed defaults file fails here, on the first
        // getInstance, as an IllegalStateException.
        defaults = readDefaults(context);
    }

    public static synchronized AdConfigManager getInstance() {
        // Made anew when the application object changes (a new process, or a new test).
        if (instance == null || instance.context != MainApplication.getInstance()) {
            instance = new AdConfigManager(MainApplication.getInstance());
        }
        return instance;
    }

    private static JSONObject readDefaults(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_config)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops once read reports no more bytes; only the n bytes read in each pass are
            // appended.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("ad_config defaults unreadable", e);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // contains picks the source, so a stored false overrides a default true; a key absent from
        // both gives defaultValue.
        return prefs.contains(key) ? prefs.getBoolean(key, defaultValue) : defaults.optBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // optString hands back a JSON default of another type in string form, so a numeric 5 in
        // the file reads as "5".
        return prefs.contains(key) ? prefs.getString(key, defaultValue) : defaults.optString(key, defaultValue);
    }

    @Override
    public boolean isAdEnabled(String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean isAdMobEnabled(String key) {
        // AdMob is on by default: with the placement on and "admob_enabled" set nowhere, this
        // gives true.
        return isAdEnabled(key) && getBoolean("admob_enabled", true);
    }

    @Override
    public boolean isSmaxEnabled(String key) {
        // Off when the placement is off or "appkit_disabled" is true in either source.
        return isAdEnabled(key) && !isAppKitDisabled();
    }

    @Override
    public boolean isUnityEnabled(String key) {
        // Unlike AdMob, Unity stays off unless "unity_enabled" is set true somewhere.
        return isAdEnabled(key) && getBoolean("unity_enabled", false);
    }

    @Override
    public String getAdUnitId(String key) {
        return getString(key, "");
    }

    /** The default is handed back as it was given. */
    @Override
    public String getAdUnitId(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    @Override
    public String getAdPriority(String key) {
        // A priority key missing from both sources falls back to "p_default", and that to an empty
        // string.
        return getString(key, getAdPriority());
    }

    public String getAdPriority() {
        return getString("p_default", "");
    }

    /** What the splash ads need: the longest the splash waits for their answer, in milliseconds. */
    public long getSplashAdConfig() {
        // Read as a long from both sources; with the key in neither, optLong yields 0
        // milliseconds.
        return prefs.contains("splash_ad_timeout") ? prefs.getLong("splash_ad_timeout", 0) : defaults.optLong("splash_ad_timeout");
    }

    /**
     * Each flag from here on is false when neither source sets it.
     */
    public boolean isAdsDisabled() {
        return getBoolean("ads_disabled", false);
    }

    public boolean isOfferWallHidden() {
        return getBoolean("offer_wall_hidden", false);
    }

    public boolean isAppKitDisabled() {
        return getBoolean("appkit_disabled", false);
    }

    public boolean isCrossPromotionEnabled() {
        return getBoolean("cross_promotion_enabled", false);
    }

    public boolean shouldHideBanner() {
        return getBoolean("hide_banner", false);
    }
}
