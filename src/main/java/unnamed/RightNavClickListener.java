/*
 * A debouncing click listener for the homescreen MainActivity: each accepted click is passed, with
 * its view, to the activity's onViewClicked.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The rating panel's share: shares the app's store link. */
public class RightNavClickListener extends DebouncingOnClickListener {
    /**
     * The activity that receives every accepted click; set once in the constructor.
     */
    private final MainActivity target;

    public RightNavClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The view goes along, so onViewClicked can pick its action from it.
        target.onViewClicked(v);
    }
}
