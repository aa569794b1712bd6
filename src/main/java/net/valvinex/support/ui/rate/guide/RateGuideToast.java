package net.valvinex.support.ui.rate.guide;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import net.valvinex.support.ui.R;

/** After the given delay, a toast asks the user for five stars on the store page just opened. */
public class RateGuideToast {

    public static void showDelay(Context context, long delayMillis) {
        Context app = context.getApplicationContext();
        new Handler().postDelayed(() -> Toast.makeText(app, R.string.rate_guide, Toast.LENGTH_LONG).show(), delayMillis);
    }
}
