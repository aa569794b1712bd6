// Stand-in for the offer-wall screen of an ad SDK, which can't be had here: there are no offers to
// fetch offline, so load() and show() do nothing visible.
package com.obrario.appkit.offerwall;

import android.content.Context;

public class AppKitOfferWall {

    public AppKitOfferWall(Context context) {
    }

    public void load() {
    }

    public void show() {
    }
}
