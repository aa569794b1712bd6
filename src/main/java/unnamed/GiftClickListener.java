/*
 * Forwards a click on the gift, debounced by the ButterKnife base class, to the home screen's
 * doOpenGift.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's gift: the offer wall, or the recommendations. */
public class GiftClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public GiftClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    /**
     * Taps arriving in quick succession are dropped by the base class before reaching here.
     */
    @Override
    public void doClick(View v) {
        target.doOpenGift();
    }
}
