/*
 * Binds MainActivity's views from a source view. The constructor looks up each id, casts it and
 * stores it in the activity's field. For each clickable id it also keeps the view and attaches a
 * debouncing listener that calls the matching activity method. unbind undoes this: it nulls the
 * fields, detaches each listener and drops the kept views. It may run once only.
 */
package vpn.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdView;

import pl.droidsonroids.gif.GifImageView;

import vpn.client.R;
import vpn.client.views.ConnectionButton;
import vpn.client.views.ConnectionStatusView;
import vpn.client.views.PointToLineRotate;

/**
 * Binder for MainActivity. It fills the view fields and attaches the click handlers of its
 * @BindView and @OnClick annotations.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here to detect a second call.
     */
    private MainActivity target;
    /**
     * These views are kept only so unbind can detach the listeners set on them; views bound
     * without a click handler are not kept.
     */
    private View viewBtnConnect;
    private View viewIvGift;
    private View viewStatusCountry;
    private View viewIvMenu;
    private View viewIvSpeedTest;
    private View viewIvWifiProtector;
    private View viewIvCheckIp;
    private View viewIvWifiBooster;

    /**
     * Must run on the UI thread, after the layout is in place. A missing id makes findRequiredView
     * throw, and a view of the wrong type makes castView throw; both use the description string in
     * the error message.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Found once with findRequiredView because the same view serves both as the field and as
        // the click source; the description string only feeds error messages.
        view = Utils.findRequiredView(source, R.id.btn_connect, "field 'connectButton' and method 'onConnectButtonClick'");
        target.connectButton = Utils.castView(view, R.id.btn_connect, "field 'connectButton'", ConnectionButton.class);
        viewBtnConnect = view;
        // Each listener captures the final constructor parameter target, not the field, and
        // forwards only clicks that DebouncingOnClickListener accepts, so quick repeat taps do not
        // run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectButtonClick();
            }
        });
        // Views that only fill fields use findRequiredViewAsType, which finds and casts in one
        // step; no extra reference is kept for unbind.
        target.gifBeeAnim = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'gifBeeAnim'", GifImageView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mDrawerItemContainer = Utils.findRequiredViewAsType(source, R.id.drawer_items, "field 'mDrawerItemContainer'", LinearLayout.class);
        target.mDrawerHeader = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'mDrawerHeader'", ViewGroup.class);
        target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", LinearLayout.class);
        target.layoutFeature = Utils.findRequiredViewAsType(source, R.id.layout_feature, "field 'layoutFeature'", ViewGroup.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", ViewGroup.class);
        // Same two-step pattern as the connect button: the view fills ivGift and also triggers
        // doOpenGift.
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'doOpenGift'");
        target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        viewIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doOpenGift();
            }
        });
        target.mPointToLineRotate = Utils.findRequiredViewAsType(source, R.id.vPointToLine, "field 'mPointToLineRotate'", PointToLineRotate.class);
        target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'layoutAdContainer'", MatrixNativeAdView.class);
        // The status view is both a field and the trigger for selectCountry.
        view = Utils.findRequiredView(source, R.id.status_country, "field 'statusCountryView' and method 'selectCountry'");
        target.statusCountryView = Utils.castView(view, R.id.status_country, "field 'statusCountryView'", ConnectionStatusView.class);
        viewStatusCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCountry();
            }
        });
        target.tvStatusConnected = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatusConnected'", TextView.class);
        target.tvTimeConnected = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimeConnected'", TextView.class);
        // Menu, speed test, Wi-Fi protector, check IP and Wi-Fi booster have click handlers but no
        // activity field, so only the local reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'actionShowMenu'");
        viewIvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionShowMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_speed_test, "method 'onIvHomeSpeedTestClicked'");
        viewIvSpeedTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvHomeSpeedTestClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wifi_protector, "method 'onIvHomeWifiProtectorClicked'");
        viewIvWifiProtector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvHomeWifiProtectorClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_ip, "method 'onIvHomeCheckIpClicked'");
        viewIvCheckIp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvHomeCheckIpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wifi_booster, "method 'onIvHomeWifiBoosterClicked'");
        viewIvWifiBooster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvHomeWifiBoosterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws here instead of failing later on the views that were already nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above catches every later call.
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity holds no bound views
        // after unbind.
        target.connectButton = null;
        target.gifBeeAnim = null;
        target.mDrawerLayout = null;
        target.mDrawerItemContainer = null;
        target.mDrawerHeader = null;
        target.mDrawerContainer = null;
        target.layoutFeature = null;
        target.layoutAds = null;
        target.ivGift = null;
        target.mPointToLineRotate = null;
        target.layoutAdContainer = null;
        target.statusCountryView = null;
        target.tvStatusConnected = null;
        target.tvTimeConnected = null;

        // Removing each listener cuts the path from the view back to the activity through the
        // captured target; the kept reference is then dropped.
        viewBtnConnect.setOnClickListener(null);
        viewBtnConnect = null;
        viewIvGift.setOnClickListener(null);
        viewIvGift = null;
        viewStatusCountry.setOnClickListener(null);
        viewStatusCountry = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        viewIvSpeedTest.setOnClickListener(null);
        viewIvSpeedTest = null;
        viewIvWifiProtector.setOnClickListener(null);
        viewIvWifiProtector = null;
        viewIvCheckIp.setOnClickListener(null);
        viewIvCheckIp = null;
        viewIvWifiBooster.setOnClickListener(null);
        viewIvWifiBooster = null;
    }
}
