package unnamed;

import android.app.Activity;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

/**
 * An interstitial that loads in the background (the notification's server button's, while the
 * location list opens, or one after a finished action) is shown as soon as it has loaded, if the
 * screen is still there.
 */
public class VpnAdListener implements MatrixInterstitialAdListener {
    private final Activity activity;

    public VpnAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MatrixInterstitialAd ad) {
        if (!activity.isFinishing()) {
            ad.show();
        }
    }
}
