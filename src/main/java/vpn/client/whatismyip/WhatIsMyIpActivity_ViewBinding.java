/*
 * Binds a WhatIsMyIpActivity to its layout by assigning ten view fields, attaching click listeners
 * to the retry button and the two banner elements, and copying two string resources into the
 * activity. Each listener is created with this binding and the activity. unbind clears the view
 * fields and detaches the three listeners through references the binding keeps for that purpose,
 * and it can succeed only once.
 */
package vpn.client.whatismyip;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdView;

import unnamed.OfferWallPrimaryClickListener;
import unnamed.OfferWallSecondaryClickListener;
import unnamed.RetryClickListener;

import vpn.client.R;

public class WhatIsMyIpActivity_ViewBinding implements Unbinder {
    private WhatIsMyIpActivity target;

    /**
     * Kept so unbind can remove the listeners; the two banner views have no activity field.
     */
    private View viewRetry;
    private View viewBannerPrimary;
    private View viewBannerSecondary;

    @UiThread
    public WhatIsMyIpActivity_ViewBinding(final WhatIsMyIpActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.flagImg = Utils.findRequiredViewAsType(source, R.id.flagImg, "field 'flagImg'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);


        // Found as a plain View first because it is needed for the listener and, cast to
        // ImageView, for the field; a wrong view type throws an exception naming the field.
        View btnRetryView = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onViewClicked'");
        target.btnRetry = Utils.castView(btnRetryView, R.id.btnRetry, "field 'btnRetry'", ImageView.class);
        viewRetry = btnRetryView;
        btnRetryView.setOnClickListener(new RetryClickListener(this, target));

        target.txtIp = Utils.findRequiredViewAsType(source, R.id.txtIp, "field 'txtIp'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvOsVersionValue = Utils.findRequiredViewAsType(source, R.id.tvOsVersionValue, "field 'tvOsVersionValue'", TextView.class);
        target.tvPhoneModelValue = Utils.findRequiredViewAsType(source, R.id.tvPhoneModelValue, "field 'tvPhoneModelValue'", TextView.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", MatrixNativeAdView.class);

        // Each banner element gets its own listener instance. The variable is reused, so each view
        // is stored in its field before the next lookup.
        View view = Utils.findRequiredView(source, R.id.banner_el_primary, "method 'viewOfferWall'");
        viewBannerPrimary = view;
        view.setOnClickListener(new OfferWallPrimaryClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.banner_el_secondary, "method 'viewOfferWall'");
        viewBannerSecondary = view;
        view.setOnClickListener(new OfferWallSecondaryClickListener(this, target));

        // The strings are read from the resources of the source view's context. Unlike the views,
        // these two fields are not cleared in unbind.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.resStringAddressName = resources.getString(R.string.address_name);
        target.resActivityTitle = resources.getString(R.string.what_is_my_ip_title);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhatIsMyIpActivity target = this.target;
        // Nulling target before clearing the fields makes any second unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.flagImg = null;
        target.progressBar = null;
        target.btnRetry = null;
        target.txtIp = null;
        target.txtAddress = null;
        target.tvToolbarTitle = null;
        target.tvOsVersionValue = null;
        target.tvPhoneModelValue = null;
        target.layoutAd = null;

        // The listeners are detached through the stored views after the activity fields have
        // already been set to null.
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewBannerPrimary.setOnClickListener(null);
        viewBannerPrimary = null;
        viewBannerSecondary.setOnClickListener(null);
        viewBannerSecondary = null;
    }
}
