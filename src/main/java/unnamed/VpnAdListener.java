package unnamed;

import android.app.Activity;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

/**
 * The ad of the notification's server button loads in the background while the location list
 * opens; it is shown as soon as it has loaded, if the screen is still there.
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
