/*
 * Passes a tap on the home screen's status and country view to its selectCountry; the ButterKnife
 * debouncing base drops taps that come before it has re-enabled after the last one.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's status and country view: opens the country choice. */
public class StatusCountryClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public StatusCountryClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.selectCountry();
    }
}
