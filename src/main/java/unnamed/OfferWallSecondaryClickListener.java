/*
 * A debouncing click listener for WhatIsMyIpActivity: each click that DebouncingOnClickListener
 * lets through is passed, with its view, to the target activity's viewOfferWall.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.whatismyip.WhatIsMyIpActivity;
import vpn.client.whatismyip.WhatIsMyIpActivity_ViewBinding;

/** WhatIsMyIpActivity's click on the banner's secondary element: opens the offer wall. */
public class OfferWallSecondaryClickListener extends DebouncingOnClickListener {
    /**
     * The activity that receives every accepted click; set once in the constructor.
     */
    private final WhatIsMyIpActivity target;

    public OfferWallSecondaryClickListener(WhatIsMyIpActivity_ViewBinding binding, WhatIsMyIpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // Called by the superclass's onClick only for clicks it accepts, so taps that arrive back
        // to back reach viewOfferWall once.
        target.viewOfferWall(view);
    }
}
