/*
 * A debouncing click listener for WhatIsMyIpActivity: each click that DebouncingOnClickListener
 * lets through is passed, with its view, to the activity's onViewClicked.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.whatismyip.WhatIsMyIpActivity;
import vpn.client.whatismyip.WhatIsMyIpActivity_ViewBinding;

/** WhatIsMyIpActivity's click on the retry button: runs the IP lookup again. */
public class RetryClickListener extends DebouncingOnClickListener {
    /**
     * The activity that receives every accepted click; set once in the constructor.
     */
    private final WhatIsMyIpActivity target;

    public RetryClickListener(WhatIsMyIpActivity_ViewBinding binding, WhatIsMyIpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is handed on, so onViewClicked can tell which view fired.
        target.onViewClicked(view);
    }
}
