// Stand-in for the ad SDK's options for one of its ad networks for interstitials, which can't be
// had here: a plain value holder (enabled, unit id); nothing is requested with it.
package com.admatrix.channel.unity;

public final class UnityInterstitialOptions {

    private final boolean enabled;
    private final String adUnitId;

    private UnityInterstitialOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.adUnitId = builder.adUnitId;
    }

    public static final class Builder {
        private boolean enabled = true;
        private String adUnitId;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public UnityInterstitialOptions build() {
            return new UnityInterstitialOptions(this);
        }
    }
}
