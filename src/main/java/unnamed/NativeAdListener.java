package unnamed;

import android.view.View;

import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

import vpn.client.activity.MainActivity;
import vpn.client.fragments.RecommendFragment;

/** Puts a loaded home native ad into the views of the screen that asked for it. */
public class NativeAdListener implements MatrixNativeAdListener {

    private final RecommendFragment fragment;
    private final MainActivity activity;
    /** The home screen hands this to its speed test flow, whose own screen shows the ad: loads are only logged. */
    private final AdLoadListener homeLog;

    public NativeAdListener(RecommendFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
        this.homeLog = null;
    }

    /** The main screen's ad view is filled by the ad itself (setAdView); it is only shown here. */
    public NativeAdListener(MainActivity activity) {
        this.fragment = null;
        this.activity = activity;
        this.homeLog = null;
    }

    public NativeAdListener(vpn.client.homescreen.MainActivity home) {
        this.fragment = null;
        this.activity = null;
        this.homeLog = new AdLoadListener(home);
    }

    @Override
    public void onAdLoaded(MatrixNativeAd ad) {
        if (homeLog != null) {
            homeLog.onAdLoaded(ad);
            return;
        }
        if (activity != null) {
            activity.layoutAdContainer.setVisibility(View.VISIBLE);
            return;
        }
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
}
