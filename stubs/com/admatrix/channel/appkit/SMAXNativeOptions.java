// Stand-in for the ad SDK's options for one of its ad networks for native ads, which can't be had
// here: with no network to ask, the settings are accepted and not kept.
package com.admatrix.channel.appkit;

public final class SMAXNativeOptions {

    public static final class Builder {
        public Builder setEnabled(boolean enabled) {
            return this;
        }

        public SMAXNativeOptions build() {
            return new SMAXNativeOptions();
        }
    }
}
