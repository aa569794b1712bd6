// Stand-in for the ad service's rewarded-video listener, which can't be had here: the callbacks of
// one load/show cycle. Offline only onRewardedVideoAdFailedToLoad is ever called.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    default void onRewardedVideoAdLoaded() {
    }

    default void onRewardedVideoAdOpened() {
    }

    default void onRewardedVideoStarted() {
    }

    default void onRewardedVideoAdClosed() {
    }

    default void onRewarded(RewardItem reward) {
    }

    default void onRewardedVideoAdLeftApplication() {
    }

    default void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    default void onRewardedVideoCompleted() {
    }
}
