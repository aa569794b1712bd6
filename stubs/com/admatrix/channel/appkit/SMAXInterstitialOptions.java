// Stand-in for the ad SDK's options for one of its ad networks for interstitials, which can't be had
// here: a plain value holder (enabled); nothing is requested with it.
package com.admatrix.channel.appkit;

public final class SMAXInterstitialOptions {

    private final boolean enabled;

    private SMAXInterstitialOptions(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        private boolean enabled = true;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SMAXInterstitialOptions build() {
            return new SMAXInterstitialOptions(this);
        }
    }
}
