/*
 * Maps a splash style constant to the layouts for the splash activity, the splash fragment and the
 * onboarding fragment.
 */
package net.valvinex.support.ui;

import android.support.annotation.IntDef;

public class SplashStype {

    /**
     * IntDef limits annotated int parameters to STYPE_1 and STYPE_2 during lint checks; it does
     * not check values at run time.
     */
    @IntDef({ObSplashStype.STYPE_1, ObSplashStype.STYPE_2})
    public @interface ObSplashStype {
        int STYPE_1 = 1;
        int STYPE_2 = 2;
    }

    static int getActivityLayout(@ObSplashStype int stype) {
        // STYPE_2 and every other value, STYPE_1 included, all resolve to the style-1 layout.
        switch (stype) {
            case ObSplashStype.STYPE_2:
                return R.layout.obs_activity_obsplash_style_1;

            default:
                return R.layout.obs_activity_obsplash_style_1;
        }
    }

    static int getSplashFragmentLayout(@ObSplashStype int stype) {
        switch (stype) {
            case ObSplashStype.STYPE_2:
                return R.layout.obs_fragment_splash_style_1;

            default:
                return R.layout.obs_fragment_splash_style_1;
        }
    }

    static int getOnboardingFragmentLayout(@ObSplashStype int stype) {
        switch (stype) {
            case ObSplashStype.STYPE_2:
                return R.layout.obs_fragment_onboarding_style_1;

            default:
                return R.layout.obs_fragment_onboarding_style_1;
        }
    }
}
