/*
 * Configures the onboarding splash screen and its ads by overriding hooks of a base splash
 * activity. getSplashConfig supplies the background, text styles, three onboarding pages and
 * MainActivity as the screen that follows. getAdSplash supplies a native and an interstitial
 * builder, each null when its placement is disabled in AdConfigManager. The Unity SDK is
 * initialised right after the base onCreate. finishSplash tells AdManager the splash is done
 * before it hands off to the base class.
 */
package vpn.client.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.channel.unity.UnityConfiguration;
import com.admatrix.channel.unity.UnityInterstitialOptions;
import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.nativead.MatrixNativeAd;

import java.util.ArrayList;
import java.util.List;

import net.valvinex.support.ui.ObSplashActivity;
import net.valvinex.support.ui.TextConfig;

import unnamed.AdManager;
import unnamed.AdConfigManager;
import unnamed.FontHelper;
import unnamed.SplashConfigBuilder;
import unnamed.OnboardingPage;
import unnamed.AdSplashBuilder;
import unnamed.DeviceListProvider;
import unnamed.AdLoadListener;

import vpn.client.R;

public class SplashActivity extends ObSplashActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUnity();
    }

    @Override
    public SplashConfigBuilder getSplashConfig() {
        // Title text uses the onboarding primary colour and title size; description text sets only
        // a size.
        TextConfig titleConfig = new TextConfig();
        titleConfig.setColor(R.color.colorPrimaryOnboarding);
        titleConfig.setSize(R.dimen.title_onboarding_size);

        TextConfig desConfig = new TextConfig();
        desConfig.setSize(R.dimen.content_onboarding_size);

        return new SplashConfigBuilder()
                .setBackground(R.drawable.window_background)
                .setTitleConfig(titleConfig)
                .setDescriptionConfig(desConfig)
                .setPages(createOnboardingPages())
                .setMainActivity(MainActivity.class);
    }

    /**
     * Builds three pages in a fixed order, and all of them share one pair of TextConfig objects.
     * The page constructor takes the description before the title, so the string arguments follow
     * that order.
     */
    private List<OnboardingPage> createOnboardingPages() {
        List<OnboardingPage> pages = new ArrayList<>();

        // Page body text is white with the custom font flag on; titles get only the primary
        // colour.
        TextConfig textConfig = new TextConfig();
        textConfig.setFont(true);
        textConfig.setColor(R.color.white_color);

        TextConfig titleConfig = new TextConfig();
        titleConfig.setColor(R.color.colorPrimaryOnboarding);

        pages.add(new OnboardingPage(
                getString(R.string.onb_des_1), getString(R.string.onb_title_1),
                R.drawable.onb_icon_1, textConfig, titleConfig));

        pages.add(new OnboardingPage(
                getString(R.string.onb_des_2), getString(R.string.onb_title_2),
                R.drawable.onb_icon_2, textConfig, titleConfig));

        pages.add(new OnboardingPage(
                getString(R.string.onb_des_3), getString(R.string.onb_title_3),
                R.drawable.onb_icon_3, textConfig, titleConfig));

        return pages;
    }

    @Override
    public AdSplashBuilder getAdSplash() {
        // Either ad builder may be null, since each create method returns null when its placement
        // is switched off.
        return new AdSplashBuilder()
                .setAdConfig(AdConfigManager.getInstance().getSplashAdConfig())
                .setAdListener(new AdLoadListener(this))
                .setNativeAd(createNativeAd())
                .setInterstitialAd(createInterstitialAd());
    }

    private MatrixNativeAd.Builder createNativeAd() {
        // Returns null rather than a disabled builder when the whole native placement is off. The
        // per-channel flags below only matter when it is on.
        if (!AdConfigManager.getInstance().isAdEnabled("nt_splash_live")) return null;
        return new MatrixNativeAd.Builder(this)
                .setAdMobOptions(new AdMobNativeOptions.Builder()
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("nt_splash",
                                "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("nt_splash_live"))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXNativeOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("nt_splash_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_nt_splash"))
                .setAdPlacementName("splash");
    }

    private MatrixInterstitialAd.Builder createInterstitialAd() {
        // Same rule as the native ad, using the interstitial's own live key, priority key and
        // channel set.
        if (!AdConfigManager.getInstance().isAdEnabled("it_splash_live")) {
            return null;
        }
        return new MatrixInterstitialAd.Builder(this)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_splash",
                                "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_splash_live"))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_splash_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_splash"))
                .setAdPlacementName("splash");
    }


    @Override
    public void applyFont(TextView textView) {
        // Any exception from the font helper is printed and not rethrown, so a failure to set the
        // font never stops the splash.
        try {
            FontHelper.getInstance().applyFont(this, textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean finishSplash() {
        // AdManager is told before the base class decides; the base result is returned unchanged.
        AdManager.getInstance(this).onSplashDone();
        return super.finishSplash();
    }

    private void initUnity() {
        // Called from onCreate after super.onCreate, so the SDK starts once per creation of this
        // activity.
        UnityConfiguration.initSdk(this, "YOUR_UNITY_GAME_ID");
    }
}
