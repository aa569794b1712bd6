package unnamed;

import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.nativead.MatrixNativeAd;

import vpn.client.whatismyip.WhatIsMyIpActivity;

/**
 * The native ad of the external IP screen, loaded into its ad view (layoutAd) when the
 * "nt_check_ip" placement is on and the user isn't premium. Leaving the screen drops it.
 */
public class ExternalIpLoader {
    private MatrixNativeAd nativeAd;

    public ExternalIpLoader(WhatIsMyIpActivity activity) {
        AdConfigManager config = AdConfigManager.getInstance();
        if (AdManager.getInstance(activity).isPremium() || !config.isAdEnabled("nt_check_ip_live")) {
            return;
        }
        nativeAd = new MatrixNativeAd.Builder(activity)
                .setAdMobOptions(new AdMobNativeOptions.Builder()
                        .setEnabled(config.isAdMobEnabled("nt_check_ip_live"))
                        .setAdUnitId(config.getAdUnitId("nt_check_ip"))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXNativeOptions.Builder()
                        .setEnabled(config.isSmaxEnabled("nt_check_ip_live"))
                        .build())
                .setAdPriority(config.getAdPriority("p_nt_check_ip"))
                .setAdPlacementName("check_ip")
                .setAdView(activity.layoutAd, null)
                .build();
        nativeAd.load();
    }

    /** The screen is closing: an ad still on its way is no longer wanted. */
    public void onBackPressed() {
        release();
    }

    public void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
