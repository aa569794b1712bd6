package unnamed;

import android.view.View;

import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

import vpn.client.fragments.RecommendFragment;

/** Puts a loaded home native ad into the views of the screen that asked for it. */
public class NativeAdListener implements MatrixNativeAdListener {

    private final RecommendFragment fragment;

    public NativeAdListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(MatrixNativeAd ad) {
        // The fragment's views are unbound once its view is destroyed; a late ad is not shown.
        if (fragment.layoutAd == null) {
            return;
        }
        fragment.tvAdTitle.setText(ad.getTitle());
        fragment.btnCta.setText(ad.getCallToAction());
        fragment.ivAdIcon.setImageDrawable(ad.getIcon());
        ad.registerView(fragment.layoutAdContainer, fragment.nativeAdMediaView, fragment.layoutAdChoice);
        fragment.layoutAd.setVisibility(View.VISIBLE);
        RecommendFragment.setReloadRequested(fragment, false);
    }

    @Override
    public void onAdFailedToLoad(MatrixNativeAd ad, String error) {
    }

    @Override
    public void onAdImpression(MatrixNativeAd ad) {
    }

    @Override
    public void onAdClicked(MatrixNativeAd ad) {
    }
}
