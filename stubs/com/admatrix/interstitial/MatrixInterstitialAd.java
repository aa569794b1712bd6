// Stand-in for the ad SDK's interstitial, which can't be had here: load() reports "no fill" to the
// listener, isAdLoaded() and isAdShowed() stay false and show() does nothing.
package com.admatrix.interstitial;

import android.content.Context;

import com.admatrix.MatrixAd;
import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.appkit.SMAXInterstitialOptions;
import com.admatrix.channel.unity.UnityInterstitialOptions;

public class MatrixInterstitialAd extends MatrixAd {

    private MatrixInterstitialAdListener listener;

    private MatrixInterstitialAd(Builder builder) {
        super(builder.enabled, builder.placementName);
        this.listener = builder.listener;
    }

    public void setListener(MatrixInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdShowed() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }

    @Override
    protected void reportFailedToLoad(String error) {
        MatrixInterstitialAdListener current = listener;
        if (current != null) {
            current.onAdFailedToLoad(this, error);
        }
    }

    /**
     * The channel options and the priority only steer which network a real request would go to;
     * with no network to ask they are accepted and not kept.
     */
    public static class Builder {
        private boolean enabled = true;
        private String placementName;
        private MatrixInterstitialAdListener listener;

        public Builder(Context context) {
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdMobOptions(AdMobInterstitialOptions options) {
            return this;
        }

        public Builder setSMAXOptions(SMAXInterstitialOptions options) {
            return this;
        }

        public Builder setUnityOptions(UnityInterstitialOptions options) {
            return this;
        }

        public Builder setAdPriority(String adPriority) {
            return this;
        }

        public Builder setAdPlacementName(String placementName) {
            this.placementName = placementName;
            return this;
        }

        public Builder setListener(MatrixInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public MatrixInterstitialAd build() {
            return new MatrixInterstitialAd(this);
        }
    }
}
