package vpn.client.model;

import android.content.Context;

import java.util.Locale;

import app.MainApplication;
import vpn.client.R;

/**
 * Country code to flag and to name. A flag is the drawable "flag_" + the code in lower case;
 * a code with none gets R.drawable.flag_default.
 */
public class VpnServerFlags {

    private static final VpnServerFlags instance = new VpnServerFlags();

    public static VpnServerFlags get() {
        return instance;
    }

    public int flag(String code) {
        Context context = MainApplication.getInstance();
        int id = code == null ? 0 : context.getResources().getIdentifier(
                "flag_" + code.toLowerCase(Locale.US), "drawable", context.getPackageName());
        return id == 0 ? R.drawable.flag_default : id;
    }

    public String countryName(String code) {
        return code == null ? "" : new Locale("", code).getDisplayCountry();
    }
}
