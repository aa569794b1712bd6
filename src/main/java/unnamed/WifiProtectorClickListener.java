/*
 * Passes a tap on the home screen's Wi-Fi protector button to its wifiProtectorAction; the
 * ButterKnife debouncing base drops further taps until it re-enables after the previous one.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's Wi-Fi protector button. */
public class WifiProtectorClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public WifiProtectorClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.wifiProtectorAction();
    }
}
