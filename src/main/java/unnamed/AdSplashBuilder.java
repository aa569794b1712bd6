package unnamed;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

/**
 * The ads the splash screen loads while it shows: a native ad for the splash, an interstitial
 * shown over it (either may be null: that one is not loaded), the app's listener told about both,
 * and the longest the splash waits for their answer, in milliseconds.
 */
public class AdSplashBuilder {

    private long adTimeout;
    private MatrixNativeAdListener nativeListener;
    private MatrixInterstitialAdListener interstitialListener;
    private MatrixNativeAd.Builder nativeAd;
    private MatrixInterstitialAd.Builder interstitialAd;

    public AdSplashBuilder setAdConfig(long adTimeout) {
        this.adTimeout = adTimeout;
        return this;
    }

    public <L extends MatrixNativeAdListener & MatrixInterstitialAdListener> AdSplashBuilder setAdListener(L listener) {
        this.nativeListener = listener;
        this.interstitialListener = listener;
        return this;
    }

    public AdSplashBuilder setNativeAd(MatrixNativeAd.Builder nativeAd) {
        this.nativeAd = nativeAd;
        return this;
    }

    public AdSplashBuilder setInterstitialAd(MatrixInterstitialAd.Builder interstitialAd) {
        this.interstitialAd = interstitialAd;
        return this;
    }

    public long getAdTimeout() {
        return adTimeout;
    }

    public MatrixNativeAdListener getNativeListener() {
        return nativeListener;
    }

    public MatrixInterstitialAdListener getInterstitialListener() {
        return interstitialListener;
    }

    public MatrixNativeAd.Builder getNativeAd() {
        return nativeAd;
    }

    public MatrixInterstitialAd.Builder getInterstitialAd() {
        return interstitialAd;
    }
}
