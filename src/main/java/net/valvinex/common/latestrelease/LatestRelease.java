package net.valvinex.common.latestrelease;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.app.AlertDialog;

import unnamed.AdConfigManager;
import vpn.client.R;

/**
 * The update offer. The latest version code comes from the app's own settings (the
 * "latest_version_code" ad setting); a newer one than the installed app is offered on the store.
 */
public class LatestRelease {
    private static AlertDialog dialog;

    public static boolean isUpdateAvailable(Context context) {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return Integer.parseInt(AdConfigManager.getInstance().getString("latest_version_code", "0")) > installed;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }

    public static void show(Activity activity) {
        dispose();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, (d, which) -> MarketPlace.openMarketPlace(activity))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /** Closes the update offer if it is still open. */
    public static void dispose() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
