// Stand-in for the ad SDK's helper that releases several ads at once, which can't be had here:
// calls destroy() on each ad given that is not null.
package com.admatrix.util;

import com.admatrix.MatrixAd;

public final class AdDestroyer {

    private AdDestroyer() {
    }

    public static void destroy(MatrixAd... ads) {
        if (ads == null) {
            return;
        }
        for (MatrixAd ad : ads) {
            if (ad != null) {
                ad.destroy();
            }
        }
    }
}
