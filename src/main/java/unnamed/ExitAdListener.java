package unnamed;

import android.app.Activity;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

/** The exit ad stands in for the back press that showed it: closing the ad leaves the screen. */
public class ExitAdListener implements MatrixInterstitialAdListener {
    private final Activity activity;

    public ExitAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissed(MatrixInterstitialAd ad) {
        activity.finish();
    }
}
