package unnamed;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import vpn.client.activity.MainActivity;

/** The gift's rewarded video: once it closes, the next one is requested. */
public class RewardAdListener implements RewardedVideoAdListener {
    private final MainActivity activity;

    public RewardAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        MainActivity.requestRewardedAd(activity);
    }
}
