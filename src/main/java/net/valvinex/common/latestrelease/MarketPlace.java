package net.valvinex.common.latestrelease;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a store page: this app's own, or the one a market address names. */
public class MarketPlace {

    public static void openMarketPlace(Context context) {
        openMarketPlace(context, "market://details?id=" + context.getPackageName());
    }

    /** The address is opened as it is given; without a store app it goes to the browser. */
    public static void openMarketPlace(Context context, String marketUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String query = Uri.parse(marketUri).getQuery();
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?" + query)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
