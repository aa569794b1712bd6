// Stand-in for the ad SDK's interstitial listener, which can't be had here: the callbacks of one
// load/show cycle. Offline only onAdFailedToLoad is ever called.
package com.admatrix.interstitial;

public interface MatrixInterstitialAdListener {

    void onAdLoaded(MatrixInterstitialAd ad);

    void onAdFailedToLoad(MatrixInterstitialAd ad, String error);

    void onAdImpression(MatrixInterstitialAd ad);

    void onAdClicked(MatrixInterstitialAd ad);

    void onAdDismissed(MatrixInterstitialAd ad);
}
