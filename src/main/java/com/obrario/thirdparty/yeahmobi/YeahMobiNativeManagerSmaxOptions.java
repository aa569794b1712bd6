package com.obrario.thirdparty.yeahmobi;

import com.obrario.thirdparty.core.SmaxGenericNativeAdManagerOptions;

/**
 * It define the needed parameters for {@link YeahMobiNativeManagerSmax}* constructor with {@link Builder}* class.
 */
public class YeahMobiNativeManagerSmaxOptions extends SmaxGenericNativeAdManagerOptions {

    /**
     * Invoked by {@link Builder#build()}
     * to construct an instance of this class.
     *
     * @param builder An instance of the Builder object.
     */
    public YeahMobiNativeManagerSmaxOptions(Builder builder) {
        super(builder);
    }

    /**
     * A builder class for creating {@link YeahMobiNativeManagerSmaxOptions}.
     */
    public static class Builder
            extends SmaxGenericNativeAdManagerOptions.Builder<YeahMobiNativeManagerSmaxOptions, Builder> {

        /**
         * Returns the concrete options type, so the manager constructor can read the ad unit id,
         * enabled flag and ad count without a cast.
         */
        @Override
        public YeahMobiNativeManagerSmaxOptions build() {
            return new YeahMobiNativeManagerSmaxOptions(this);
        }
    }
}
