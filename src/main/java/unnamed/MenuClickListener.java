/*
 * Forwards a click on the menu button, debounced by the ButterKnife base class, to the home
 * screen's actionShowMenu.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import vpn.client.homescreen.MainActivity;
import vpn.client.homescreen.MainActivity_ViewBinding;

/** The home screen's menu button: opens or closes the drawer. */
public class MenuClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public MenuClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    /**
     * Taps arriving in quick succession are dropped by the base class before reaching here.
     */
    @Override
    public void doClick(View v) {
        target.actionShowMenu();
    }
}
