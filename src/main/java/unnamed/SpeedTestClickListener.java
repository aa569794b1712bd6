/*
 * A debouncing click listener for the homescreen MainActivity: each accepted click calls the
 * activity's speedTestAction.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's speed test button. */
public class SpeedTestClickListener extends DebouncingOnClickListener {
    /**
     * The activity that receives every accepted click; set once in the constructor.
     */
    private final MainActivity target;

    public SpeedTestClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is not passed on; speedTestAction takes no arguments.
        target.speedTestAction();
    }
}
