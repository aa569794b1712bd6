package com.obrario.thirdparty.yeahmobi;

import com.obrario.thirdparty.core.SmaxGenericOptions;

/**
 * Options for a YeahMobiNativeSmax loaded on its own. They hold only the ad unit id and the
 * enabled flag, with no ad count.
 */
public class YeahMobiNativeSmaxOptions extends SmaxGenericOptions {


    /**
     * Invoked by {@link Builder#build()}
     * to construct an instance of this class.
     *
     * @param builder An instance of the Builder object.
     */
    public YeahMobiNativeSmaxOptions(Builder builder) {
        super(builder);
    }

    public static class Builder
            extends SmaxGenericOptions.Builder<YeahMobiNativeSmaxOptions, Builder> {

        /**
         * Returns the concrete type that the YeahMobiNativeSmax constructor expects.
         */
        @Override
        public YeahMobiNativeSmaxOptions build() {
            return new YeahMobiNativeSmaxOptions(this);
        }
    }
}
