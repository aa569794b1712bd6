// Stand-in for the ad SDK's set-up call for one of its ad networks, which can't be had here: there
// is no network to start offline, so initSdk does nothing.
package com.admatrix.channel.unity;

import android.content.Context;

public final class UnityConfiguration {

    private UnityConfiguration() {
    }

    public static void initSdk(Context context, String gameId) {
    }
}
