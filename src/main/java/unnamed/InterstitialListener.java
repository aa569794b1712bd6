package unnamed;

import android.util.Log;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;

/** Logs what happens to a home-screen interstitial; the screen itself reloads it on resume. */
public class InterstitialListener implements MatrixInterstitialAdListener {
    private static final String TAG = "InterstitialListener";

    @Override
    public void onAdFailedToLoad(MatrixInterstitialAd ad, String error) {
        Log.d(TAG, "failed to load: " + error);
    }

    @Override
    public void onAdDismissed(MatrixInterstitialAd ad) {
        Log.d(TAG, "dismissed");
    }
}
