package unnamed;

import android.view.View;

import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;

import vpn.client.activity.WifiBoosterResultActivity;

/** Shows the result screen's ad block when its native ad arrives, and hides it when none does. */
public class NativeAdListener2 implements MatrixNativeAdListener {
    private final WifiBoosterResultActivity activity;

    public NativeAdListener2(WifiBoosterResultActivity activity) {
        this.activity = activity;
    }

    private void showAd(boolean show) {
        if (!activity.isDestroyed()) {
            activity.layoutAd.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAdLoaded(MatrixNativeAd ad) {
        showAd(true);
    }

    @Override
    public void onAdFailedToLoad(MatrixNativeAd ad, String error) {
        showAd(false);
    }
}
