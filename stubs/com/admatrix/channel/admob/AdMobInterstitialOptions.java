// Stand-in for the ad SDK's options for one of its ad networks for interstitials, which can't be had
// here: with no network to ask, the settings are accepted and not kept.
package com.admatrix.channel.admob;

import java.util.List;

public final class AdMobInterstitialOptions {

    public static final class Builder {
        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            return this;
        }

        public AdMobInterstitialOptions build() {
            return new AdMobInterstitialOptions();
        }
    }
}
