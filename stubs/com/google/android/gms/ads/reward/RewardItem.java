// Stand-in for the ad service's reward description, which can't be had here: what a watched video
// would grant. Offline no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
