// Stand-in for the ad SDK's native-ad listener, which can't be had here: the callbacks of one
// load cycle. Offline only onAdFailedToLoad is ever called.
package com.admatrix.nativead;

public interface MatrixNativeAdListener {

    void onAdLoaded(MatrixNativeAd ad);

    void onAdFailedToLoad(MatrixNativeAd ad, String error);

    void onAdImpression(MatrixNativeAd ad);

    void onAdClicked(MatrixNativeAd ad);
}
