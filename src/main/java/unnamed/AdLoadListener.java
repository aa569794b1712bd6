/*
 * Serves as one listener for both the native and the interstitial ads of a screen. Each callback
 * only writes a debug line under the "AdLoadListener" tag. The line is prefixed with the screen's
 * simple class name, taken once in the constructor. None of the events changes any state, so a
 * screen gets logging and nothing else from it.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

/** Logs what happens to the ads of a screen, named by the screen it is made for. */
public class AdLoadListener implements MatrixNativeAdListener, MatrixInterstitialAdListener {
    private static final String TAG = "AdLoadListener";

    private final String screen;

    public AdLoadListener(Activity activity) {
        // Keeps the class name, not the activity, giving lines such as "MainActivity: interstitial
        // dismissed".
        screen = activity.getClass().getSimpleName();
    }

    private void log(String event) {
        Log.d(TAG, screen + ": " + event);
    }

    @Override
    public void onAdLoaded(MatrixNativeAd ad) {
        log("native ad loaded");
    }

    @Override
    public void onAdFailedToLoad(MatrixNativeAd ad, String error) {
        // The error text is appended as given; a null error prints as "null".
        log("native ad failed: " + error);
    }

    @Override
    public void onAdImpression(MatrixNativeAd ad) {
        log("native ad seen");
    }

    @Override
    public void onAdClicked(MatrixNativeAd ad) {
        log("native ad clicked");
    }

    @Override
    public void onAdLoaded(MatrixInterstitialAd ad) {
        log("interstitial loaded");
    }

    @Override
    public void onAdFailedToLoad(MatrixInterstitialAd ad, String error) {
        log("interstitial failed: " + error);
    }

    @Override
    public void onAdImpression(MatrixInterstitialAd ad) {
        log("interstitial seen");
    }

    @Override
    public void onAdClicked(MatrixInterstitialAd ad) {
        log("interstitial clicked");
    }

    @Override
    public void onAdDismissed(MatrixInterstitialAd ad) {
        log("interstitial dismissed");
    }
}
