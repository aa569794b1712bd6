// Stand-in for the ad SDK's interstitial listener, which can't be had here: the callbacks of one
// load/show cycle. Offline only onAdFailedToLoad is ever called.
package com.admatrix.interstitial;

public interface MatrixInterstitialAdListener {

    default void onAdLoaded(MatrixInterstitialAd ad) {
    }

    default void onAdFailedToLoad(MatrixInterstitialAd ad, String error) {
    }

    default void onAdImpression(MatrixInterstitialAd ad) {
    }

    default void onAdClicked(MatrixInterstitialAd ad) {
    }

    default void onAdDismissed(MatrixInterstitialAd ad) {
    }
}
