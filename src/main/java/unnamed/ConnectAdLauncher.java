package unnamed;

import android.app.Activity;

import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.appkit.SMAXInterstitialOptions;
import com.admatrix.interstitial.MatrixInterstitialAd;

/**
 * The interstitial that follows a finished action: a VPN connection the user asked for (placement
 * "vpn_connect") or a complete IP lookup (placement "check_ip"). It is asked for then and shown as
 * soon as it loads (as VpnAdListener does), unless ads or the placement are off or the user is premium.
 */
public class ConnectAdLauncher {
    private static final ConnectAdLauncher instance = new ConnectAdLauncher();

    public static ConnectAdLauncher getInstance() {
        return instance;
    }

    public void show(final Activity activity, boolean afterConnect, boolean afterIpCheck) {
        String placement = afterConnect ? "vpn_connect" : afterIpCheck ? "check_ip" : null;
        if (placement == null) {
            return;
        }
        AdConfigManager config = AdConfigManager.getInstance();
        String live = "it_" + placement + "_live";
        if (config.isAdsDisabled() || !config.isAdEnabled(live) || AdManager.getInstance(activity).isPremium()) {
            return;
        }
        new MatrixInterstitialAd.Builder(activity)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(config.isAdMobEnabled(live))
                        .setAdUnitId(config.getAdUnitId("it_" + placement))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(config.isSmaxEnabled(live))
                        .build())
                .setAdPriority(config.getAdPriority("p_it_" + placement))
                .setAdPlacementName(placement)
                .setListener(new VpnAdListener(activity))
                .build()
                .load();
    }
}
