/*
 * Forwards a click, debounced by the ButterKnife base class, to the home screen's onViewClicked,
 * passing along the clicked view.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The rating panel's close: rates the app on the store. */
public class LeftNavClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public LeftNavClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    /**
     * The base class drops taps that arrive in quick succession.
     */
    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
