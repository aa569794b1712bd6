// Stand-in for the ad SDK's options for one of its ad networks for native ads, which can't be had
// here: a plain value holder (enabled); nothing is requested with it.
package com.admatrix.channel.appkit;

public final class SMAXNativeOptions {

    private final boolean enabled;

    private SMAXNativeOptions(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        private boolean enabled = true;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SMAXNativeOptions build() {
            return new SMAXNativeOptions(this);
        }
    }
}
