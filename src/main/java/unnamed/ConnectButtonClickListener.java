/*
 * Forwards a click on the connect button, once the ButterKnife base class has debounced it, to the
 * home screen's onConnectButtonClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's connect button: connects, or asks before disconnecting. */
public class ConnectButtonClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public ConnectButtonClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    /**
     * The base class drops taps that arrive in quick succession, so a burst of taps reaches the
     * screen once.
     */
    @Override
    public void doClick(View v) {
        target.onConnectButtonClick();
    }
}
