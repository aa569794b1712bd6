// Stand-in for the ad SDK's options for one of its ad networks for interstitials, which can't be had
// here: a plain value holder (enabled, unit id, test devices); nothing is requested with it.
package com.admatrix.channel.admob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdMobInterstitialOptions {

    private final boolean enabled;
    private final String adUnitId;
    private final List<String> deviceList;

    private AdMobInterstitialOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.adUnitId = builder.adUnitId;
        this.deviceList = Collections.unmodifiableList(new ArrayList<>(builder.deviceList));
    }

    public static final class Builder {
        private boolean enabled = true;
        private String adUnitId;
        private List<String> deviceList = Collections.emptyList();

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setDeviceList(List<String> deviceList) {
            this.deviceList = deviceList == null ? Collections.<String>emptyList() : deviceList;
            return this;
        }

        public AdMobInterstitialOptions build() {
            return new AdMobInterstitialOptions(this);
        }
    }
}
