// Stand-in for the ad SDK's native-ad listener, which can't be had here: the callbacks of one
// load cycle. Offline only onAdFailedToLoad is ever called.
package com.admatrix.nativead;

public interface MatrixNativeAdListener {

    default void onAdLoaded(MatrixNativeAd ad) {
    }

    default void onAdFailedToLoad(MatrixNativeAd ad, String error) {
    }

    default void onAdImpression(MatrixNativeAd ad) {
    }

    default void onAdClicked(MatrixNativeAd ad) {
    }
}
