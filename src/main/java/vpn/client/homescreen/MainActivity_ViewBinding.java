/*
 * Connects a MainActivity to its inflated layout by looking up the drawer, connection, traffic,
 * gift and rating views by id and assigning them to the activity's fields. It also attaches a
 * click listener to eight views, and each listener is built with both this binding and the
 * activity. The binding keeps its own reference to every clicked view, so unbind can detach the
 * listeners after the activity's fields have already been nulled. unbind works once and throws on
 * a second call.
 */
package vpn.client.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.ConnectButtonClickListener;
import unnamed.GiftClickListener;
import unnamed.LeftNavClickListener;
import unnamed.MenuClickListener;
import unnamed.RightNavClickListener;
import unnamed.SpeedTestClickListener;
import unnamed.StatusCountryClickListener;
import unnamed.WifiProtectorClickListener;

import vpn.client.R;
import vpn.client.views.ConnectionButton;
import vpn.client.views.ConnectionStatusView;
import vpn.client.views.PointToLineRotate;
import vpn.client.views.TrafficCounters;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Private references to the clickable views. The two rating icons, the menu button, and the
     * speed test and wifi protector areas exist only here, with no matching activity field.
     */
    private View viewConnectButton;
    private View viewStatusCountry;
    private View viewGift;
    private View viewRatingClose;
    private View viewRatingShare;
    private View viewMenu;
    private View viewSpeedTest;
    private View viewWifiProtector;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerHeader = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'mDrawerHeader'", RelativeLayout.class);
        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", LinearLayout.class);
        target.mDrawerItemContainer = Utils.findRequiredViewAsType(source, R.id.drawer_item_container, "field 'mDrawerItemContainer'", LinearLayout.class);

        // A view that is both a field and a click target is found once as a plain View and then
        // cast. The description names both the field and the method, so a missing id reports both.
        View connectButtonView = Utils.findRequiredView(source, R.id.connectButtonView, "field 'connectButton' and method 'onConnectButtonClick'");
        // castView throws when the view is not a ConnectionButton, so the view with this id in the
        // layout must be that class or a subclass of it.
        target.connectButton = Utils.castView(connectButtonView, R.id.connectButtonView, "field 'connectButton'", ConnectionButton.class);
        viewConnectButton = connectButtonView;
        connectButtonView.setOnClickListener(new ConnectButtonClickListener(this, target));

        target.mPointToLineRotate = Utils.findRequiredViewAsType(source, R.id.pointToLineRotate, "field 'mPointToLineRotate'", PointToLineRotate.class);

        View statusCountryViewView = Utils.findRequiredView(source, R.id.status_country_view, "field 'statusCountryView' and method 'selectCountry'");
        target.statusCountryView = Utils.castView(statusCountryViewView, R.id.status_country_view, "field 'statusCountryView'", ConnectionStatusView.class);
        viewStatusCountry = statusCountryViewView;
        statusCountryViewView.setOnClickListener(new StatusCountryClickListener(this, target));

        target.trafficCounters = Utils.findRequiredViewAsType(source, R.id.trafficCounters, "field 'trafficCounters'", TrafficCounters.class);

        View ivGiftView = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'doOpenGift'");
        target.ivGift = Utils.castView(ivGiftView, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        viewGift = ivGiftView;
        ivGiftView.setOnClickListener(new GiftClickListener(this, target));

        // This is only a field, with no cast and no listener, so it stays typed as a plain View.
        target.homePanelRating = Utils.findRequiredView(source, R.id.home_panel_rating, "field 'homePanelRating'");

        // The one local is reused for each click-only view. Each view is saved to its own field
        // first, because the next lookup overwrites the local.
        View view = Utils.findRequiredView(source, R.id.iv_rating_close, "method 'onViewClicked'");
        viewRatingClose = view;
        view.setOnClickListener(new LeftNavClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.iv_rating_share, "method 'onViewClicked'");
        viewRatingShare = view;
        view.setOnClickListener(new RightNavClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.btnMenu, "method 'actionShowMenu'");
        viewMenu = view;
        view.setOnClickListener(new MenuClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.speedTestClickView, "method 'speedTestAction'");
        viewSpeedTest = view;
        view.setOnClickListener(new SpeedTestClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.wifiProtectorClickView, "method 'wifiProtectorAction'");
        viewWifiProtector = view;
        view.setOnClickListener(new WifiProtectorClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Copying target into a local and nulling the field makes a repeated unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mDrawerHeader = null;
        target.mDrawerContainer = null;
        target.mDrawerItemContainer = null;
        target.connectButton = null;
        target.mPointToLineRotate = null;
        target.statusCountryView = null;
        target.trafficCounters = null;
        target.ivGift = null;
        target.homePanelRating = null;

        // Listeners are removed through the binding's own view references, which are still set
        // even though the activity fields above were just nulled. Removing them also drops each
        // listener's references to this binding and to the activity.
        viewConnectButton.setOnClickListener(null);
        viewConnectButton = null;
        viewStatusCountry.setOnClickListener(null);
        viewStatusCountry = null;
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewRatingClose.setOnClickListener(null);
        viewRatingClose = null;
        viewRatingShare.setOnClickListener(null);
        viewRatingShare = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewSpeedTest.setOnClickListener(null);
        viewSpeedTest = null;
        viewWifiProtector.setOnClickListener(null);
        viewWifiProtector = null;
    }
}
