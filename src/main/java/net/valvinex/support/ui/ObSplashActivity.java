package net.valvinex.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.interstitial.MatrixInterstitialAdListener;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdListener;
import com.admatrix.nativead.MatrixNativeAdView;

import unnamed.AdSplashBuilder;
import unnamed.OnboardingPage;
import unnamed.SplashConfigBuilder;

/**
 * The app's first screen. It shows the splash while the splash ads of getAdSplash() load, then,
 * on the first run only, the onboarding pages of getSplashConfig(), then opens its main activity.
 * Texts whose TextConfig asks for the app's font go through applyFont; finishSplash() ends the
 * splash.
 */
public abstract class ObSplashActivity extends AppCompatActivity {

    private static final long SPLASH_DELAY = 1000;
    private static final String PREFS = "obsplash";
    private static final String KEY_ONBOARDING_DONE = "onboarding_done";
    private static final int STYPE = SplashStype.ObSplashStype.STYPE_1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endSplash = this::finishSplash;

    private SplashConfigBuilder config;
    private AdSplashBuilder ads;
    private MatrixNativeAd nativeAd;
    private MatrixInterstitialAd interstitialAd;
    private int adsWaiting;
    private boolean splashDone;
    private ViewGroup container;

    /** What the splash and the onboarding show, and the activity opened after them. */
    public abstract SplashConfigBuilder getSplashConfig();

    /** The splash ads, their listener and how long the splash waits for them. */
    public abstract AdSplashBuilder getAdSplash();

    /** Gives the text the app's font. */
    public abstract void applyFont(TextView textView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SplashStype.getActivityLayout(STYPE));
        config = getSplashConfig();
        container = findViewById(R.id.obs_container);
        container.setBackgroundResource(config.getBackground());

        View splash = show(SplashStype.getSplashFragmentLayout(STYPE));
        TextView name = splash.findViewById(R.id.obs_splash_title);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        style(name, config.getTitleConfig(), config.getTitleConfig());
        loadAds(splash.findViewById(R.id.obs_splash_ad));
    }

    /**
     * Without splash ads the splash ends after the splash delay; with them it ends once every ad
     * has answered, or when the ad timeout runs out first.
     */
    private void loadAds(MatrixNativeAdView adView) {
        ads = getAdSplash();
        if (ads.getNativeAd() != null) {
            adsWaiting++;
            nativeAd = ads.getNativeAd().setAdView(adView, nativeListener).build();
        }
        if (ads.getInterstitialAd() != null) {
            adsWaiting++;
            interstitialAd = ads.getInterstitialAd().setListener(interstitialListener).build();
        }
        handler.postDelayed(endSplash, adsWaiting == 0 ? SPLASH_DELAY : ads.getAdTimeout());
        if (nativeAd != null) {
            nativeAd.load();
        }
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }

    /**
     * Once every ad has answered: a loaded interstitial is shown and the splash ends when it is
     * dismissed; a loaded native ad stays in view for the splash delay; with no ad the splash ends.
     */
    private void onAdAnswered() {
        if (--adsWaiting > 0 || splashDone) {
            return;
        }
        handler.removeCallbacks(endSplash);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (nativeAd != null && nativeAd.isAdLoaded()) {
            handler.postDelayed(endSplash, SPLASH_DELAY);
        } else {
            finishSplash();
        }
    }

    /**
     * Ends the splash: the onboarding pages follow on the first run, otherwise the main activity.
     * Returns false when the splash had already ended.
     */
    public boolean finishSplash() {
        if (splashDone) {
            return false;
        }
        splashDone = true;
        handler.removeCallbacks(endSplash);
        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_ONBOARDING_DONE, false)) {
            openMainActivity();
        } else {
            showPage(0);
        }
        return true;
    }

    private void showPage(final int index) {
        OnboardingPage page = config.getPages().get(index);
        View view = show(SplashStype.getOnboardingFragmentLayout(STYPE));
        ((ImageView) view.findViewById(R.id.obs_onb_icon)).setImageResource(page.getIcon());

        TextView title = view.findViewById(R.id.obs_onb_title);
        title.setText(page.getTitle());
        style(title, page.getTitleConfig(), config.getTitleConfig());
        TextView description = view.findViewById(R.id.obs_onb_description);
        description.setText(page.getDescription());
        style(description, page.getDescriptionConfig(), config.getDescriptionConfig());

        final boolean last = index == config.getPages().size() - 1;
        Button next = view.findViewById(R.id.obs_onb_next);
        next.setText(last ? R.string.obs_start : R.string.obs_next);
        next.setOnClickListener(v -> {
            if (last) {
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_ONBOARDING_DONE, true).apply();
                openMainActivity();
            } else {
                showPage(index + 1);
            }
        });
    }

    private void openMainActivity() {
        startActivity(new Intent(this, config.getMainActivity()));
        finish();
    }

    private View show(int layout) {
        container.removeAllViews();
        getLayoutInflater().inflate(layout, container);
        return container;
    }

    /** The text's own config wins where it sets a colour or a size; the screen-wide one fills in. */
    private void style(TextView view, TextConfig own, TextConfig common) {
        int color = own.color != 0 ? own.color : common.color;
        int size = own.size != 0 ? own.size : common.size;
        if (color != 0) {
            view.setTextColor(ContextCompat.getColor(this, color));
        }
        if (size != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        }
        if (own.font || common.font) {
            applyFont(view);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /** Tells the app's listener everything and the splash when the ad has answered. */
    private final MatrixNativeAdListener nativeListener = new MatrixNativeAdListener() {
        @Override
        public void onAdLoaded(MatrixNativeAd ad) {
            ads.getNativeListener().onAdLoaded(ad);
            onAdAnswered();
        }

        @Override
        public void onAdFailedToLoad(MatrixNativeAd ad, String error) {
            ads.getNativeListener().onAdFailedToLoad(ad, error);
            onAdAnswered();
        }

        @Override
        public void onAdImpression(MatrixNativeAd ad) {
            ads.getNativeListener().onAdImpression(ad);
        }

        @Override
        public void onAdClicked(MatrixNativeAd ad) {
            ads.getNativeListener().onAdClicked(ad);
        }
    };

    private final MatrixInterstitialAdListener interstitialListener = new MatrixInterstitialAdListener() {
        @Override
        public void onAdLoaded(MatrixInterstitialAd ad) {
            ads.getInterstitialListener().onAdLoaded(ad);
            onAdAnswered();
        }

        @Override
        public void onAdFailedToLoad(MatrixInterstitialAd ad, String error) {
            ads.getInterstitialListener().onAdFailedToLoad(ad, error);
            onAdAnswered();
        }

        @Override
        public void onAdImpression(MatrixInterstitialAd ad) {
            ads.getInterstitialListener().onAdImpression(ad);
        }

        @Override
        public void onAdClicked(MatrixInterstitialAd ad) {
            ads.getInterstitialListener().onAdClicked(ad);
        }

        @Override
        public void onAdDismissed(MatrixInterstitialAd ad) {
            ads.getInterstitialListener().onAdDismissed(ad);
            finishSplash();
        }
    };
}
