/*
 * Shows a single native ad slot on this screen. Views are bound in onCreateView and released in
 * onDestroyView. Every onResume builds a fresh MatrixNativeAd from the ad configuration and loads
 * it, passing a NativeAdListener that is given this fragment. While the fragment is started it is
 * registered on the default EventBus; a ReloadEvent sets reloadRequested and asks the current ad,
 * if there is one, to reload.
 */
package vpn.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdMediaView;
import com.admatrix.nativead.MatrixNativeAdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfigManager;
import unnamed.DeviceListProvider;
import unnamed.NativeAdListener;
import unnamed.ReloadEvent;

import vpn.client.R;

public class RecommendFragment extends Fragment {

    /**
     * Fields marked public can be read and set from classes in other packages. The rest are
     * reachable only from this package, which includes the binding class that fills them.
     */
    public @BindView(R.id.ad_icon) ImageView ivAdIcon;
    public @BindView(R.id.ad_title) TextView tvAdTitle;
    @BindView(R.id.ad_sponsored) ImageView ivAdSponsored;
    @BindView(R.id.adView) ViewGroup adView;
    public @BindView(R.id.cta_button) TextView btnCta;
    public @BindView(R.id.nativead_media_view) MatrixNativeAdMediaView nativeAdMediaView;
    @BindView(R.id.ad_cover_bg) ImageView ivBgCoverAd;
    public @BindView(R.id.native_ad_view) MatrixNativeAdView layoutAdContainer;
    public @BindView(R.id.layout_ad) ViewGroup layoutAd;
    public @BindView(R.id.layout_ad_choice) ViewGroup layoutAdChoice;

    private Unbinder unbinder;
    private MatrixNativeAd nativeAd;
    /**
     * A ReloadEvent sets this to true, and nothing in this class clears it; only
     * setReloadRequested changes it back.
     */
    private boolean reloadRequested = false;

    public RecommendFragment() {
    }

    // static access to the reload flag for classes outside this fragment
    public static boolean isReloadRequested(RecommendFragment fragment) {
        return fragment.reloadRequested;
    }

    /**
     * Returns the value just stored, not the previous one, so a call can be used inline as a
     * condition.
     */
    public static boolean setReloadRequested(RecommendFragment fragment, boolean reloadRequested) {
        fragment.reloadRequested = reloadRequested;
        return reloadRequested;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.f_recommend, null);
        // Keep the unbinder because onDestroyView must call unbind exactly once; a second call on
        // the binding throws IllegalStateException.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the fragment replaces nativeAd with a newly
        // built ad and loads it again.
        loadNativeAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means ReloadEvents posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, the same thread on which the lifecycle methods assign and
     * clear nativeAd. If no ad has been built yet, or the slot is disabled, only the flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReloadEvent event) {
        this.reloadRequested = true;
        if (nativeAd != null) {
            nativeAd.reload();
        }
    }

    private void loadNativeAd() {
        try {
            AdConfigManager adConfigManager = AdConfigManager.getInstance();
            // When the placement key is disabled, nativeAd keeps whatever it held before, and that
            // is null on the first resume.
            if (!adConfigManager.isAdEnabled("nt_home_live")) {
                return;
            }

            //params AdMob
            AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder()
                    .setEnabled(adConfigManager.isAdMobEnabled("nt_home_live"))
                    .setAdUnitId(adConfigManager.getAdUnitId("nt_home"))
                    .setDeviceList(DeviceListProvider.getTestDevices())
                    .build();

            //params SMAX
            SMAXNativeOptions appkitOptions = new SMAXNativeOptions.Builder()
                    .setEnabled(adConfigManager.isSmaxEnabled("nt_home_live"))
                    .build();

            // Each channel option set carries its own enabled flag from the configuration, and the
            // configured priority is passed to the builder unchanged.
            nativeAd = new MatrixNativeAd.Builder(getContext())
                    .setAdMobOptions(admobOptions)
                    .setSMAXOptions(appkitOptions)
                    .setAdPriority(adConfigManager.getAdPriority())
                    .setAdPlacementName("home")
                    .setListener(new NativeAdListener(this))
                    .build();
            nativeAd.load();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing nativeAd here means that a ReloadEvent handled after the view is recreated, but
        // before the next onResume load, is not forwarded to the old ad.
        this.nativeAd = null;
        unbinder.unbind();
        super.onDestroyView();
    }

}
