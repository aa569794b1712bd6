/*
 * Shows the outcome of a wifi boost or a speed test above a native ad, with buttons to start a
 * speed test, open the wifi protector or open the store page. Two boolean extras pick the mode and
 * the texts. The speed test and protector flows both run through the shared AdFlowLauncher
 * singleton. It is given an action number, an enable flag and a callback that runs when the flow
 * ends. The speed test callback reopens this activity in speed-test mode, so one screen shows both
 * results.
 */
package vpn.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdMediaView;
import com.admatrix.nativead.MatrixNativeAdView;

import java.util.Locale;
import java.util.Random;

import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.AdConfigManager;
import unnamed.NativeAdListener2;
import unnamed.DeviceListProvider;
import unnamed.AdLoadListener;
import unnamed.AppUtils;
import unnamed.AdRequestBuilder;
import unnamed.AdFlowLauncher;
import unnamed.SpeedFormatter;

import net.valvinex.common.latestrelease.MarketPlace;

import vpn.client.R;
import vpn.client.base.BaseActivity;

public class WifiBoosterResultActivity extends BaseActivity {

    /**
     * Extra keys for the mode. The boost flag defaults to true when absent, the speed test flag to
     * false.
     */
    public static final String VALUE_BOOST_WIFI = "boost_wifi";
    public static final String VALUE_SPEED_TEST = "speed_test";

    @BindView(R.id.layout_ad_choice)
    public ViewGroup layoutAdChoice;
    @BindView(R.id.nativeAdMediaView)
    public MatrixNativeAdMediaView nativeAdMediaView;
    @BindView(R.id.nativeCta)
    public ImageView nativeCta;
    @BindView(R.id.tvNativeCta)
    public TextView tvNativeCta;
    @BindView(R.id.tv_ad_title)
    public TextView tvAdTitle;
    @BindView(R.id.tv_ad_body)
    public TextView tvAdBody;
    @BindView(R.id.iv_ad_icon)
    public ImageView ivAdIcon;
    @BindView(R.id.nativeAdView)
    public MatrixNativeAdView nativeAdView;
    @BindView(R.id.layout_ad)
    public ViewGroup layoutAd;
    @BindView(R.id.tvPercent)
    TextView tvPercent;
    @BindView(R.id.tvWifiBoosted)
    TextView tvWifiBoosted;

    private String tag = WifiBoosterResultActivity.class.getName();
    private AdConfig adConfig;

    @OnClick(R.id.btnCheckIp)
    public void speedTest() {
        startSpeedTest();
        finish();
    }

    @OnClick(R.id.wifiProtector)
    public void wifiProtector() {
        startWifiProtector();
        finish();
    }

    @OnClick(R.id.checkYourIp)
    public void rateNow() {
        MarketPlace.openMarketPlace(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adConfig = AdConfigManager.getInstance();
        toolbarTitle.setText(R.string.wifi_booster);
        toolbarTitle.setAllCaps(true);
        // With only the speed test extra set, as launchSpeedTestResult does, both flags are true.
        // The boost block runs first, then the speed test block hides the same view and overwrites
        // the title with the speed test one.
        boolean boosted = getIntent().getBooleanExtra(VALUE_BOOST_WIFI, true);
        boolean tested = getIntent().getBooleanExtra(VALUE_SPEED_TEST, false);
        if (boosted) {
            tvPercent.setVisibility(View.GONE);
            toolbarTitle.setText(R.string.wifi_booster);
        }
        if (tested) {
            // The float speed is truncated to a long before the check. For example 9.8 becomes 9
            // and shows N/A, while 10.4 becomes 10 and is formatted.
            float speed = AdFlowLauncher.getLastResult().getDownloadSpeed();
            tvPercent.setVisibility(View.GONE);
            long data = (long) speed;
            if (data < 10L) {
                tvWifiBoosted.setText(getString(R.string.speed_test_success, "N/A"));
            } else {
                tvWifiBoosted.setText(getString(R.string.speed_test_success, SpeedFormatter.format(data)));
            }
            toolbarTitle.setText(R.string.wifi_speed_test);
        }
        Random random = new Random();
        // nextInt(5) returns 0 to 4, so the percentage is 5 to 9. The text is set even when one of
        // the blocks above has hidden the view.
        int percent = 5 + random.nextInt(5);
        tvPercent.setText(String.format(Locale.US, "%d%%", percent));
        loadNativeAd();
    }

    private void loadNativeAd() {
        try {
            // Skips everything when the placement is disabled. Any exception while building or
            // loading is printed, so ad problems never stop the screen.
            if (!adConfig.isAdEnabled("nt_result_boost_wifi_live")) return;
            AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder()
                    .setEnabled(adConfig.isAdMobEnabled("nt_result_boost_wifi_live"))
                    .setAdUnitId(adConfig.getAdUnitId("nt_result_boost_wifi",
                            "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                    .setDeviceList(DeviceListProvider.getTestDevices())
                    .build();
            SMAXNativeOptions smaxOptions = new SMAXNativeOptions.Builder()
                    .setEnabled(adConfig.isSmaxEnabled("nt_result_boost_wifi_live"))
                    .build();
            MatrixNativeAd.Builder builder = new MatrixNativeAd.Builder(this)
                    .setAdMobOptions(admobOptions)
                    .setSMAXOptions(smaxOptions)
                    .setAdPriority(adConfig.getAdPriority("p_nt_result_boost_wifi"))
                    .setAdPlacementName("result_boost_wifi")
                    .setListener(new NativeAdListener2(this));
            MatrixNativeAd ad = builder.build();
            ad.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startWifiProtector() {
        // Without a network connection a short toast is shown and no flow starts.
        if (getApplicationContext() == null) return;
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Log.i(tag, "openWifiBoostAction: ");
            // Action 1 selects the protector flow; its callback finishes the activity it is given
            // and then opens WifiProtectorActivity from this activity.
            AdFlowLauncher.getInstance()
                    .setAction(1)
                    .setEnabled(true)
                    .setCallback((activity, isLoadedFullAd, adShowed) -> onWifiProtectorFinished(activity, isLoadedFullAd, adShowed)).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWifiProtectorFinished(Activity activity, boolean isLoadedFullAd, boolean adShowed) {
        activity.finish();
        openWifiProtector();
    }

    private void openWifiProtector() {
        Intent intent = new Intent(this, WifiProtectorActivity.class);
        startActivity(intent);
    }

    private void startSpeedTest() {
        // This unit id lookup passes no fallback value, and this native builder sets no test
        // device list.
        MatrixNativeAd.Builder builder = new MatrixNativeAd.Builder(this)
                .setAdMobOptions(new AdMobNativeOptions.Builder()
                        .setAdUnitId(adConfig.getAdUnitId("nt_speed_test"))
                        .setEnabled(adConfig.isAdMobEnabled("nt_speed_test_live"))
                        .build())
                .setSMAXOptions(new SMAXNativeOptions.Builder()
                        .setEnabled(adConfig.isSmaxEnabled("nt_speed_test_live"))
                        .build())
                .setAdPlacementName("speed_test")
                .setAdPriority(adConfig.getAdPriority("p_nt_speed_test"));
        AdFlowLauncher.getInstance()
                .setAction(3)
                .setEnabled(true)
                .setAdRequest(new AdRequestBuilder().setListener(new AdLoadListener(this)).setNativeAdBuilder(AdManager.getInstance(this).isPremium() ? null : builder))
                .setCallback((activity, isLoadedFullAd, adShowed) -> launchSpeedTestResult(activity, isLoadedFullAd, adShowed)).start(this);
    }

    /**
     * Static so it uses only the activity passed by the launcher. It opens a new result screen in
     * speed-test mode, then finishes that activity.
     */
    private static void launchSpeedTestResult(Activity activity, boolean isLoadedFullAd, boolean adShowed) {
        Intent intent = new Intent(activity, WifiBoosterResultActivity.class);
        intent.putExtra(VALUE_SPEED_TEST, true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost_success;
    }
}
