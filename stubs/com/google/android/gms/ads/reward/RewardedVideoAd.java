// Stand-in for the ad service's rewarded-video ad, which can't be had here: loadAd reports
// "no fill" to the listener, isLoaded() stays false and show() does nothing.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
