/*
 * Fills the ten view fields of a RecommendFragment from an inflated layout and clears them again
 * on unbind. The binding holds the fragment only between those two calls.
 */
package vpn.client.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.admatrix.nativead.MatrixNativeAdMediaView;
import com.admatrix.nativead.MatrixNativeAdView;

import vpn.client.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind uses it as the guard against a second
   * call.
   */
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from the
    // source layout or the view has a different type, so every one of these ids must exist there.
    target.ivAdIcon = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'ivAdIcon'", ImageView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'tvAdTitle'", TextView.class);
    target.ivAdSponsored = Utils.findRequiredViewAsType(source, R.id.ad_sponsored, "field 'ivAdSponsored'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ViewGroup.class);
    target.btnCta = Utils.findRequiredViewAsType(source, R.id.cta_button, "field 'btnCta'", TextView.class);
    target.nativeAdMediaView = Utils.findRequiredViewAsType(source, R.id.nativead_media_view, "field 'nativeAdMediaView'", MatrixNativeAdMediaView.class);
    target.ivBgCoverAd = Utils.findRequiredViewAsType(source, R.id.ad_cover_bg, "field 'ivBgCoverAd'", ImageView.class);
    target.layoutAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'layoutAdContainer'", MatrixNativeAdView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", ViewGroup.class);
    target.layoutAdChoice = Utils.findRequiredViewAsType(source, R.id.layout_ad_choice, "field 'layoutAdChoice'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Copying target into a local and then nulling the field lets the first unbind succeed and
    // makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.ivAdIcon = null;
    target.tvAdTitle = null;
    target.ivAdSponsored = null;
    target.adView = null;
    target.btnCta = null;
    target.nativeAdMediaView = null;
    target.ivBgCoverAd = null;
    target.layoutAdContainer = null;
    target.layoutAd = null;
    target.layoutAdChoice = null;
  }
}
