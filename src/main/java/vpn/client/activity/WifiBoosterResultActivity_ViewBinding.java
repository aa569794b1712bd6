/*
 * Ties the activity's ad and result views to its fields, and three of its clickable views to its
 * methods, then undoes both in unbind. The constructor needs a layout that already holds every
 * listed id, because each lookup is required and throws on a missing id or a wrong view type
 * rather than leaving a null. The three clickable views are kept in this binder's own fields,
 * since the activity has no fields for them and unbind needs them to detach the listeners. unbind
 * can run once.
 */
package vpn.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdMediaView;
import com.admatrix.nativead.MatrixNativeAdView;

import vpn.client.R;

/**
 * Binder for WifiBoosterResultActivity. It fills the view fields and attaches the three button
 * click handlers.
 */
public class WifiBoosterResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and refused.
     */
    private WifiBoosterResultActivity target;

    /**
     * Held only so that unbind can remove the click listener later.
     */
    private View viewCheckIp;
    private View viewWifiProtector;
    private View viewCheckYourIp;

    @UiThread
    public WifiBoosterResultActivity_ViewBinding(final WifiBoosterResultActivity target, View source) {
        this.target = target;

        // The description string is used in the exception message when this id is missing or its
        // view has another type.
        target.layoutAdChoice = Utils.findRequiredViewAsType(source, R.id.layout_ad_choice, "field 'layoutAdChoice'", ViewGroup.class);
        target.nativeAdMediaView = Utils.findRequiredViewAsType(source, R.id.nativeAdMediaView, "field 'nativeAdMediaView'", MatrixNativeAdMediaView.class);
        target.nativeCta = Utils.findRequiredViewAsType(source, R.id.nativeCta, "field 'nativeCta'", ImageView.class);
        target.tvNativeCta = Utils.findRequiredViewAsType(source, R.id.tvNativeCta, "field 'tvNativeCta'", TextView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", TextView.class);
        target.tvAdBody = Utils.findRequiredViewAsType(source, R.id.tv_ad_body, "field 'tvAdBody'", TextView.class);
        target.ivAdIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", MatrixNativeAdView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", ViewGroup.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.tvWifiBoosted = Utils.findRequiredViewAsType(source, R.id.tvWifiBoosted, "field 'tvWifiBoosted'", TextView.class);

        // The description says "method" because this view is looked up only to attach a click
        // handler, not to fill a field.
        View view = Utils.findRequiredView(source, R.id.btnCheckIp, "method 'speedTest'");
        viewCheckIp = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the one it just
        // handled, so a quick double tap runs the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor argument, not this.target, so the
                // listener keeps a reference to the activity until unbind detaches it.
                target.speedTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.wifiProtector, "method 'wifiProtector'");
        viewWifiProtector = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wifiProtector();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkYourIp, "method 'rateNow'");
        viewCheckYourIp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rateNow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is kept in a local so its fields can still be cleared after this.target is
        // nulled.
        WifiBoosterResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutAdChoice = null;
        target.nativeAdMediaView = null;
        target.nativeCta = null;
        target.tvNativeCta = null;
        target.tvAdTitle = null;
        target.tvAdBody = null;
        target.ivAdIcon = null;
        target.nativeAdView = null;
        target.layoutAd = null;
        target.tvPercent = null;
        target.tvWifiBoosted = null;

        // Each listener is removed before its view reference is dropped, so a late click cannot
        // call into the activity after unbinding.
        viewCheckIp.setOnClickListener(null);
        viewCheckIp = null;
        viewWifiProtector.setOnClickListener(null);
        viewWifiProtector = null;
        viewCheckYourIp.setOnClickListener(null);
        viewCheckYourIp = null;
    }
}
