/*
 * Runs the main screen of a VPN client. It builds the shared AFConnectionService with itself as
 * both callback and state listener, and turns each reported state into the connect button, the
 * status text, the connected-time label and the gifBeeAnim rotation. Connects and disconnects
 * start from button taps, a sticky AutoConnectEvent, location events and launch intent extras. The
 * AUTO_CONNECT extra on the activity's own intent doubles as a pending-reconnect flag:
 * onSelectLocationEvent sets it and disconnects, and onResume or the next NOT_CONNECTED state
 * clears it and calls connectVpn. Interstitial, native and rewarded ads built from AdConfigManager
 * flags sit in front of the speed test, Wi-Fi, gift and exit actions, gated on the premium flag.
 */
package vpn.client.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.MainApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXInterstitialOptions;
import com.admatrix.channel.appkit.SMAXNativeOptions;
import com.admatrix.channel.unity.UnityInterstitialOptions;
import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;
import com.admatrix.nativead.template.TemplateStyle;
import com.admatrix.util.AdDestroyer;
import com.caketube.AFClientService;
import com.caketube.AFConnectionService;
import com.caketube.Protocol;
import com.caketube.pojo.ServerItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obrario.appkit.offerwall.AppKitOfferWall;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.valvinex.common.internal.simplejob.JobScheduler;
import net.valvinex.common.latestrelease.LatestRelease;
import net.valvinex.common.latestrelease.MarketPlace;
import net.valvinex.support.ui.rate.guide.RateGuideToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppInitializer;
import unnamed.AdManager;
import unnamed.AdConfigManager;
import unnamed.TaskConfig;
import unnamed.TaskScheduler;
import unnamed.UrlOpener;
import unnamed.ConnectTimeoutRunnable;
import unnamed.LoginCallback;
import unnamed.RateDialogTask;
import unnamed.VpnAdListener;
import unnamed.MyIpAdListener;
import unnamed.InitRunnable;
import unnamed.RebootReceiver;
import unnamed.AdDelayRunnable;
import unnamed.UpdateDialogTask;
import unnamed.RewardAdListener;
import unnamed.ExitAdListener;
import unnamed.NativeAdListener;
import unnamed.CredentialsCallback;
import unnamed.ConnectivityReceiver;
import unnamed.RefreshRunnable;
import unnamed.DeviceListProvider;
import unnamed.InterstitialListener;
import unnamed.AdLoadListener;
import unnamed.ConsentDialog;
import unnamed.ExitDialog;
import unnamed.AutoConnectEvent;
import unnamed.CountryChangedEvent;
import unnamed.VpnStateEvent;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.AdRequestBuilder;
import unnamed.AdFlowLauncher;
import unnamed.SessionTimer;

import vpn.client.R;
import vpn.client.dialogs.RecommendDialog;
import vpn.client.dialogs.VpnDialog;
import vpn.client.event.SelectLocationEvent;
import vpn.client.helpers.MessageDialogHelper;
import vpn.client.notification.NotificationWidgetService;
import vpn.client.receiver.AlarmReceiver;
import vpn.client.receiver.BoostAlarmReceiver;
import vpn.client.receiver.TrafficTimerReceiver;
import vpn.client.service.MyMessagingService;
import vpn.client.views.ConnectionButton;
import vpn.client.views.ConnectionStatusView;
import vpn.client.views.PointToLineRotate;
import vpn.client.whatismyip.WhatIsMyIpActivity;

/**
 * Both AFConnectionService interfaces are implemented so that initVpnService can register this
 * activity as the listener. Every service or state callback then ends in refreshUiState, which is
 * the single place where the screen is redrawn from the current VPN state.
 */
public class MainActivity extends AppCompatActivity implements AFConnectionService.ServiceConnectionCallbacks, AFConnectionService.VPNConnectionStateListener {

    /**
     * This request code is also used internally. checkPlayServices passes it straight to
     * onActivityResult to start the messaging service. Because it is not 16, that call is also
     * forwarded to vpnService.onActivityResult.
     */
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1999;
    // is ok auto connect when open app
    public static final String AUTO_CONNECT = "auto_connect";
    /**
     * handleIntent reads this extra. It runs the booster action (code 2) only when none of the
     * earlier action extras in that method is set.
     */
    public static final String AUTO_BOOST = "auto_boost";

    /**
     * This holds the last state read by refreshUiState. updateConnectedTime draws the timer only
     * while it equals CONNECTED. onConnectButtonClick and connectVpn declare locals with the same
     * name, so those methods do not touch this field.
     */
    private AFConnectionService.VPNConnectionState vpnState;

    @BindView(R.id.btn_connect)
    public ConnectionButton connectButton;

    @BindView(R.id.iv_gif)
    GifImageView gifBeeAnim;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_items)
    LinearLayout mDrawerItemContainer;

    @BindView(R.id.drawer_header)
    ViewGroup mDrawerHeader;

    @BindView(R.id.drawer_container)
    LinearLayout mDrawerContainer;

    @BindView(R.id.layout_feature)
    ViewGroup layoutFeature;

    @BindView(R.id.layout_ads)
    ViewGroup layoutAds;

    @BindView(R.id.iv_gift)
    ImageView ivGift;

    /**
     * Unlike the bound views, this field and ivDrawerIcon are looked up inside the drawer header
     * by initDrawer. They stay null until initActivity has run, and updateAdVisibility in onResume
     * depends on both.
     */
    private ViewGroup layoutDrawerHeader;
    private ImageView ivDrawerIcon;

    @BindView(R.id.vPointToLine)
    PointToLineRotate mPointToLineRotate;

    @BindView(R.id.layout_ad_container)
    public MatrixNativeAdView layoutAdContainer;

    /**
     * This stays null for premium users, when the "nt_home_live" placement is disabled, or when
     * building throws. onResume and AdDestroyer receive it in that state too.
     */
    private MatrixNativeAd homeNativeAd;

    /**
     * Each interstitial is null until its init method or handleIntent builds it. The notiVpnAd,
     * boostAd, protectAd and myIpAd ads are built only from notification intent extras. Every show
     * site checks for null and isAdLoaded first.
     */
    private MatrixInterstitialAd speedTestAd, wifiProtectorAd, exitAd, vpnConnectAd,
            notiVpnAd, boostAd, protectAd, myIpAd, homeGiftAd;

    @BindView(R.id.status_country)
    ConnectionStatusView statusCountryView;

    @BindView(R.id.tv_status)
    TextView tvStatusConnected;

    @BindView(R.id.tv_time)
    TextView tvTimeConnected;

    private AFConnectionService vpnService;
    /**
     * It is registered for connectivity changes in initActivity and unregistered in onDestroy. The
     * two calls must stay paired.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * scheduleRefresh posts it once, 1 s later, and cancelRefresh removes it. It is reached from
     * outside only through the static scheduleRefresh entry point.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);
    /**
     * The no-argument Handler binds to the thread that constructs the activity, which is the main
     * thread. Every delayed runnable here therefore touches views on the UI thread. onDestroy
     * clears all of them at once.
     */
    private Handler handler = new Handler();
    /**
     * Both are set when the state becomes CONNECTED and are sent to the disconnect report.
     * countryCode becomes null when no server country is chosen.
     */
    private String countryName = "", countryCode = "";
    /**
     * Only the static onFirstLaunch sets this. If it is still false when onCreate reaches its
     * check, initRunnable is posted after 1 s.
     */
    private boolean firstLaunch = false;
    private AdManager prefs;

    private boolean isAnimating = false;
    private boolean destroyed = false;
    /**
     * It starts from sessionTimer.isBoosted(). openWifiActivity passes the current value to the
     * booster result screen and then sets it to true, so later boosts from this activity pass
     * true.
     */
    private boolean boosted = false;
    private SessionTimer sessionTimer;
    /**
     * This holds the last duration passed in through the static updateConnectedTime.
     * reportDisconnect sends it as "time_used".
     */
    private long timeUsed = 0;
    private boolean connectRequested = false;
    /**
     * Only the connect button's default branch sets this. The CONNECTED branch of refreshUiState
     * clears it after showing vpnConnectAd, so connects started by events or intents do not show
     * that ad.
     */
    private boolean showAdOnConnect = false;

    /**
     * startConnectingAnimation posts it 20 s ahead, and hideConnectingIndicator removes it. At
     * most one copy is pending at a time.
     */
    private Runnable animationTimeoutRunnable = new ConnectTimeoutRunnable(this);

    private Runnable initRunnable = new InitRunnable(this);

    /**
     * initActivity creates this dialog. Feature entry points show it when no network is available,
     * instead of opening the feature.
     */
    private ConsentDialog permissionDialog;

    private ConsentDialog messageDialog;

    private long timeBase, timeOffset;

    /**
     * onResume loads it each time, and drawer item 8 shows it.
     */
    private AppKitOfferWall offerWall;

    // static entry points for callbacks outside this class
    public static void refreshUiState(MainActivity activity) {
        activity.refreshUiState();
    }

    public static void hideConnectingIndicator(MainActivity activity) {
        activity.hideConnectingIndicator();
    }

    public static void clearAnimating(MainActivity activity) {
        // Clearing isAnimating lets onBackPressed act again. Otherwise the back key is ignored
        // while the connecting animation runs.
        activity.isAnimating = false;
    }

    public static void onFirstLaunch(MainActivity activity) {
        // This affects the delayed init only when it runs before onCreate checks firstLaunch after
        // showStartupTasks.
        activity.firstLaunch = true;
    }

    /** The connected time is also the time used that the disconnect report shows. */
    public static void updateConnectedTime(MainActivity activity, long duration) {
        activity.timeUsed = duration;
        // timeUsed is stored in every state, but the label changes only while vpnState is
        // CONNECTED.
        activity.updateConnectedTime(duration);
    }

    public static void scheduleRefresh(MainActivity activity) {
        activity.scheduleRefresh();
    }

    public static void requestRewardedAd(MainActivity activity) {
        // It loads into the rewardedVideoAd instance that initRewardedAd created.
        activity.requestRewardedAd();
    }

    private void startBeeAnimation() {
        gifBeeAnim.setVisibility(View.VISIBLE);
        // The animation pivots on the view's centre, at 0.5 of its width and height. With a linear
        // interpolator and a 10 s duration it turns at a steady 36 degrees per second and repeats
        // until clearAnimation is called.
        final RotateAnimation animation = new RotateAnimation(
                0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.INFINITE);
        gifBeeAnim.startAnimation(animation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The alarm is cancelled while the screen is visible, and onStop sets it again when the
        // screen leaves view.
        AlarmReceiver.cancelAlarm(this);
        // The receiver is registered in onStart and unregistered in onStop. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so these two calls
        // must stay symmetric.
        registerReceiver(rebootReceiver, new IntentFilter("{app_id}.ACTION_REBOOT"));
        if (vpnService != null) {
            // The service receives the activity's start and stop lifecycle so it can track
            // visibility.
            vpnService.onStart();
        }
    }

    /**
     * Field initializers run at construction, so this receiver exists before onStart even though
     * it is declared below it.
     */
    private BroadcastReceiver rebootReceiver = new RebootReceiver(this);

    @Override
    public void onStop() {
        Log.i("==MainActivity", "onStop");
        super.onStop();
        // This re-arms the alarm that onStart cancelled.
        AlarmReceiver.setAlarm(this);
        unregisterReceiver(rebootReceiver);
        if (vpnService != null) {
            vpnService.onStop();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bind must come before anything that reads a @BindView field. initActivity and
        // refreshUiState read those fields below.
        ButterKnife.bind(this);
        prefs = AdManager.getInstance(this);
        AppInitializer.getInstance().init();
        // EventBus throws if the same subscriber registers twice, hence the guard. Registering
        // also delivers any sticky AutoConnectEvent that was posted earlier.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sessionTimer = new SessionTimer(this);
        // 3600000 ms is one hour.
        sessionTimer.setInterval(3600000L);
        boosted = sessionTimer.isBoosted();
        offerWall = new AppKitOfferWall(this);
        checkForUpdate();
        // vpnService must exist before initActivity, because refreshUiState inside it reads the
        // connection state.
        initVpnService();
        initActivity();
        checkPlayServices();
        showStartupTasks();
        if (!firstLaunch) {
            // The 1 s delay runs initRunnable after the first layout work. onDestroy removes it if
            // the activity dies first.
            handler.postDelayed(initRunnable, 1000);
        }
        startNotificationWidget();
        // The launch intent's extras start the matching feature or ad flow.
        handleIntent(getIntent());
        scheduleBoostAlarm();
    }

    /**
     * The service starts only when the notification widget preference is on.
     */
    private void startNotificationWidget() {
        if (!AdManager.getInstance(this).isNotificationWidgetEnabled()) {
            return;
        }
        Intent intentService = new Intent(this, NotificationWidgetService.class);
        // From Android O, a service started while the app may be in the background must use
        // startForegroundService. That service then has to call startForeground soon after
        // starting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
    }

    private void initActivity() {
        Log.i("==MainActivity", "initActivity: ");
        initAds();
        permissionDialog = new ConsentDialog(this);
        messageDialog = new ConsentDialog(this).setMessage(getString(R.string.msg_dialog_no_internet));
        // refreshUiState clears this first-init mark the first time it sees NOT_CONNECTED.
        connectButton.setFirstInit(true);
        // AdDelayRunnable runs 8 s after init, on the same handler that onDestroy clears.
        handler.postDelayed(new AdDelayRunnable(this), 8000);
        refreshUiState();

        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This cancels the notification that AlarmReceiver posts.
        nManager.cancel(AlarmReceiver.NOTIFICATION_ID);

        AFClientService service = MainApplication.getInstance().getClientService();
        // The status view shows the country the client service already holds before any state
        // change arrives.
        statusCountryView.setCountry(service.getCountry());

        // hook connectivity
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered in code so it lives only as long as this activity. onDestroy
        // unregisters it.
        registerReceiver(connectivityReceiver, intentFilter);

        // init drawer view
        initDrawer();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("==MainActivity", "onNewIntent");
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // getIntent() still returns the original intent after onNewIntent. Copying the flag there
        // lets onResume and onVPNConnectionStateChanged, which read only getIntent(), see the new
        // request. Other extras in the new intent are acted on only by handleIntent below.
        getIntent().putExtra(MainActivity.AUTO_CONNECT, intent.getBooleanExtra(MainActivity.AUTO_CONNECT, false));
        handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("==MainActivity", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 is the disconnect confirmation dialog opened by showDisconnectDialog. RESULT_OK
        // means the user confirmed the disconnect.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            disconnectVpnWithAd();
        }
        if (requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            if (resultCode == RESULT_OK) {
                // This starts the messaging service once Play services are confirmed, either
                // directly from checkPlayServices or after the user resolves the problem.
                startService(new Intent(this, MyMessagingService.class));
            }
        }
        // Every request code except 16 is forwarded to the VPN service, including 34 from settings
        // and 111. Code 34 with the logout result additionally drops the connection and logs in
        // again anonymously. Code 16 with any result other than cancelled shows the captcha login
        // error.
        if (requestCode != 16) {
            if (requestCode == 34 && resultCode == SettingsActivity.RESULT_LOGOUT) {
                // The disconnect happens before the new anonymous login, so the old session's
                // tunnel does not stay up under the new login.
                vpnService.disconnect();
                doLoginAnonymously();
            }
            vpnService.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode != RESULT_CANCELED) {
            MessageDialogHelper.show(getString(R.string.msg_error_header), getString(R.string.dialog_captcha_login_failed), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A drawer left open when another screen was launched is closed on return.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        // This depends on initDrawer having set ivDrawerIcon and layoutDrawerHeader.
        updateAdVisibility();
        offerWall.load();
        // A pending auto-connect is consumed once. It connects only from NOT_CONNECTED, and the
        // flag is cleared so later resumes do not reconnect.
        if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.NOT_CONNECTED &&
                getIntent().getBooleanExtra(MainActivity.AUTO_CONNECT, false)) {
            connectVpn();
            getIntent().putExtra(MainActivity.AUTO_CONNECT, false);
        }
        // An interstitial can be shown only once, so it is reloaded after it has been shown or
        // when it has not loaded yet.
        if (vpnConnectAd != null && (!vpnConnectAd.isAdLoaded() || vpnConnectAd.isAdShowed())) {
            vpnConnectAd.reload();
        }
        if (speedTestAd != null) {
            // A shown ad on resume means the user is returning from the ad that
            // openSpeedTestWithAd displayed. The speed test opens now, and the early return skips
            // the remaining reloads on this pass. For example, after closing the speed test ad,
            // wifiProtectorAd, homeGiftAd and homeNativeAd are not reloaded until the next resume.
            if (speedTestAd.isAdShowed()) {
                openSpeedTest();
                speedTestAd.reload();
                return;
            }
            if (!speedTestAd.isAdLoaded()) {
                speedTestAd.reload();
            }
        }
        if (wifiProtectorAd != null) {
            // This follows the same pattern as the speed test: the Wi-Fi protector opens after its
            // ad is closed, and the return skips the remaining reloads.
            if (wifiProtectorAd.isAdShowed()) {
                openWifiProtector();
                wifiProtectorAd.reload();
                return;
            }
            if (!wifiProtectorAd.isAdLoaded()) {
                wifiProtectorAd.reload();
            }
        }
        if (homeGiftAd != null) {
            if (homeGiftAd.isAdShowed() || !homeGiftAd.isAdLoaded()) {
                homeGiftAd.reload();
            }
        }
        // The native ad is reloaded on every resume, whatever its current state.
        if (homeNativeAd != null) {
            homeNativeAd.reload();
        }
    }

    private void updateAdVisibility() {
        // Non-premium users see the ad area and gift icon, and the feature row is hidden. Premium
        // users get the reverse, plus the drawer logo.
        if (!prefs.isPremium()) {
            layoutAds.setVisibility(View.VISIBLE);
            ivGift.setVisibility(View.VISIBLE);
            layoutFeature.setVisibility(View.GONE);
            ivDrawerIcon.setVisibility(View.GONE);
        } else {
            ivDrawerIcon.setVisibility(View.VISIBLE);
            layoutDrawerHeader.setVisibility(View.VISIBLE);
            layoutFeature.setVisibility(View.VISIBLE);
            layoutAds.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("==MainActivity", "onBackPressed");
        // Back is ignored while a connection attempt is animating. The 20 s timeout or a state
        // change clears isAnimating.
        if (isAnimating) {
            return;
        }
        // Until the user has rated the app, back opens the exit dialog instead of leaving. The
        // isFinishing check avoids showing a dialog on a closing activity.
        if (!AdManager.getInstance(this).isRated() && !isFinishing()) {
            new ExitDialog(this, true).show();
            return;
        }
        // The exit interstitial takes the place of leaving; ExitAdListener receives its events.
        // Default back handling runs only when the user is rated and no exit ad is ready or the
        // user is premium.
        if (!prefs.isPremium() && exitAd != null && exitAd.isAdLoaded()) {
            exitAd.show();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        Log.i("==MainActivity", "onDestroy");
        // This marks the activity as destroyed for code that may still hold a reference to it.
        destroyed = true;
        LatestRelease.dispose();
        // Unregistering stops EventBus from delivering to a destroyed activity. onCreate
        // registered it.
        EventBus.getDefault().unregister(this);
        if (vpnService != null) {
            vpnService.onDestroy();
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        // Passing null removes every pending runnable on this handler, including the refresh,
        // timeout, init, ad delay and drawer-click posts.
        handler.removeCallbacksAndMessages(null);
        // release all ads when activity finishes
        AdDestroyer.destroy(homeNativeAd, exitAd, speedTestAd, wifiProtectorAd, vpnConnectAd,
                notiVpnAd, boostAd, protectAd, myIpAd, homeGiftAd);
        super.onDestroy();
    }

    @OnClick(R.id.status_country)
    public void selectCountry() {
        Log.i("==MainActivity", "selectCountry");
        Analytics.getInstance().logEvent("select_country");
        // With no network, the dialog is shown instead of opening the picker, and isFinishing
        // avoids showing a dialog on a closing window. openSelectLocation repeats the same check.
        if (!AppUtils.isNetworkAvailable(this) && !isFinishing()) {
            permissionDialog.show();
            return;
        }
        openSelectLocation();
    }

    @OnClick(R.id.btn_connect)
    public void onConnectButtonClick() {
        Log.i("==MainActivity", "onConnectButtonClick");

        if (!AppUtils.isNetworkAvailable(this)) {
            // A tap while the no-network dialog is already up does nothing, so the dialog is not
            // stacked.
            if (permissionDialog.isShowing()) {
                return;
            }
            permissionDialog.show();
            return;
        }

        AFConnectionService.VPNConnectionState vpnState = vpnService.getVPNConnectionState();
        Log.i("==MainActivity", "onConnectButtonClick: " + vpnState);
        // DISCONNECTING and CONNECTING restart the attempt with a disconnect followed by a new
        // connect. CONNECTED asks for confirmation through request code 111. Any other state
        // starts a fresh connect and marks it for the connect ad.
        switch (vpnState) {
            case DISCONNECTING:
                vpnService.disconnect();
                connectVpn();
                break;
            case CONNECTED:
                showDisconnectDialog();
                break;
            case CONNECTING:
                vpnService.disconnect();
                connectVpn();
                break;
            default:
                showAdOnConnect = true;
                connectRequested = true;
                connectVpn();
                break;
        }
    }

    @OnClick(R.id.iv_gift)
    public void doOpenGift() {
        Log.i("==MainActivity", "doOpenGift");
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_no_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // With ads enabled, the rewarded video is tried first and the gift interstitial second. If
        // neither is loaded, or the user is premium, only the no-connection toast appears.
        // RecommendDialog opens only when ads are disabled globally.
        if (!AdConfigManager.getInstance().isAdsDisabled()) {
            if (!prefs.isPremium() && rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                return;
            }
            if (!prefs.isPremium() && homeGiftAd != null && homeGiftAd.isAdLoaded()) {
                homeGiftAd.show();
                return;
            }
            Toast.makeText(MainActivity.this, getString(R.string.msg_no_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, RecommendDialog.class));
    }

    @OnClick(R.id.iv_menu)
    public void actionShowMenu() {
        // The menu icon toggles the drawer open or closed from the start edge.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.iv_speed_test)
    public void onIvHomeSpeedTestClicked() {
        openSpeedTestWithAd();
    }

    @OnClick(R.id.iv_wifi_protector)
    public void onIvHomeWifiProtectorClicked() {
        openWifiProtectorWithAd();
    }

    @OnClick(R.id.iv_check_ip)
    public void onIvHomeCheckIpClicked() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection_msg), Toast.LENGTH_SHORT).show();
        }
        Analytics.getInstance().logEvent("click_check_ip_screen");
        startActivity(new Intent(this, WhatIsMyIpActivity.class));
    }

    @OnClick(R.id.iv_wifi_booster)
    public void onIvHomeWifiBoosterClicked() {
        // Action code 2 is the Wi-Fi booster in openWifiActivity and onWifiActionReady.
        runWifiAction(2);
    }

    private void showStartupTasks() {
        // Tasks 0, 1 and 2 are scheduled only until TaskConfig reports their ads loaded. Task 1
        // waits 5 s.
        if (!TaskConfig.getInstance().isCheckIpAdLoaded()) {
            TaskScheduler.with(this)
                    .setTask(0)
                    .schedule();
        }
        if (!TaskConfig.getInstance().isWifiProtectorAdLoaded()) {
            TaskScheduler.with(this)
                    .setTask(1)
                    .setDelay(5L, TimeUnit.SECONDS)
                    .schedule();
        }
        if (!TaskConfig.getInstance().isWifiBoosterAdLoaded()) {
            TaskScheduler.with(this)
                    .setTask(2)
                    .schedule();
        }
    }

    private void checkForUpdate() {
        // The update dialog runs as a scheduled job keyed by "main_activity_update_dlg", so it
        // does not block onCreate.
        JobScheduler.newJob(new UpdateDialogTask(this, this, "main_activity_update_dlg", 1)).schedule();
    }

    private void scheduleBoostAlarm() {
        // The alarm takes the current hour and minute. Each onCreate therefore re-arms it relative
        // to the time the screen was opened, for example 14 and 30 when opened at 14:30.
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        BoostAlarmReceiver.setAlarm(this, 1, hourOfDay, minute);
    }

    // ========================================== Helper Methods ========================================
    private void openSelectLocation() {
        if (!AppUtils.isNetworkAvailable(this) && !isFinishing()) {
            permissionDialog.show();
            return;
        }
        // This is reached from selectCountry after the same network check, and from handleIntent
        // through selectCountry.
        startActivity(new Intent(this, SelectLocationActivity.class));
    }

    private void openSpeedTest() {
        if (!AppUtils.isNetworkAvailable(this) && !isFinishing()) {
            permissionDialog.show();
            return;
        }
        // The speed test itself is reached through the ad flow in showSpeedTestNativeAd, not by
        // starting an activity here.
        showSpeedTestNativeAd();
    }

    private void openSpeedTestWithAd() {
        // When the interstitial is ready, only the ad is shown here. The speed test opens later in
        // onResume, once the ad reports it was shown.
        if (!prefs.isPremium() && speedTestAd != null && speedTestAd.isAdLoaded()) {
            Log.i("==MainActivity", "doOpenSpeedTestWidthAd: ");
            speedTestAd.show();
            return;
        }
        openSpeedTest();
    }

    private void openWifiProtectorWithAd() {
        // The network check comes first, so an ad is never shown for a feature that cannot run
        // offline.
        if (!AppUtils.isNetworkAvailable(this) && !isFinishing()) {
            permissionDialog.show();
            return;
        }
        if (!prefs.isPremium() && wifiProtectorAd != null && wifiProtectorAd.isAdLoaded()) {
            wifiProtectorAd.show();
            return;
        }
        openWifiProtector();
    }

    /**
     * The disconnect is requested first and the report opens right after. No ad is shown on this
     * path.
     */
    public void disconnectVpnWithAd() {
        Log.i("==MainActivity", "doDisconnectVpnWithAd: ");

        vpnService.disconnect();
        reportDisconnect();
    }

    private void reportDisconnect() {
        // The traffic counters are read right after disconnect is requested. When the service has
        // no stats, no report is opened.
        final AFConnectionService.TrafficStats win = AFConnectionService.getInstance().getTrafficStats();
        if (win == null) {
            return;
        }
        long uploadData = win.getBytesOut();
        long downloadData = win.getBytesIn();
        Bundle data = new Bundle();
        data.putLong("upload_data", uploadData);
        data.putLong("download_data", downloadData);
        data.putString("country_name", countryName);
        data.putString("country_code", countryCode);
        data.putLong("time_used", timeUsed);
        // The report receives the byte counters from the service, plus the country and time that
        // this activity kept from the last CONNECTED state and timer tick.
        startActivity(new Intent(this, DisconnectedReportActivity.class)
                .putExtras(data));
        // Clearing the flag stops onVPNConnectionStateChanged from reconnecting when this
        // disconnect reaches NOT_CONNECTED.
        getIntent().putExtra(MainActivity.AUTO_CONNECT, false);
        // This applies to the activity just started only when it is called immediately after
        // startActivity.
        overridePendingTransition(R.anim.slide_disconnected_report_in, R.anim.slide_disconnected_report_out);
    }

    /**
     * Starts animation of connection in progress
     */
    private void startConnectingAnimation() {
        Log.i("==MainActivity", "startAnimationConnecting");
        // While this is true, back presses are ignored.
        isAnimating = true;
        // Removing the old callback before posting keeps a single timeout and restarts its 20 s
        // window on each call.
        handler.removeCallbacks(animationTimeoutRunnable);
        handler.postDelayed(animationTimeoutRunnable, 20000);
    }

    private void initSpeedTestInterAd() {
        Log.d("==MainActivity", "initSpeedTestInterAd: ");
        // When the placement is disabled, speedTestAd stays null and every use skips it.
        if (!AdConfigManager.getInstance().isAdEnabled("it_speed_test_live")) {
            return;
        }
        // Each network's options carry their own enable flag. The AdMob unit id comes from config
        // and falls back to the given default. The ad is not loaded here: onResume calls reload
        // because isAdLoaded is still false.
        speedTestAd = new MatrixInterstitialAd.Builder(this)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_speed_test_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_speed_test", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_speed_test_live"))
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_speed_test_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_speed_test"))
                .setAdPlacementName("home_speed_test")
                .setListener(new InterstitialListener())
                .build();
    }

    private void initWifiProtectorInterAd() {
        Log.d("==MainActivity", "initWifiProtectorInterAd: ");
        if (!AdConfigManager.getInstance().isAdEnabled("it_wifi_protector_live")) {
            return;
        }
        // This builds AdMob and Unity options only, with no SMAX. Like speedTestAd, its first load
        // happens in onResume.
        wifiProtectorAd = new MatrixInterstitialAd.Builder(this)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_wifi_protector_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_wifi_protector", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_wifi_protector_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_wifi_protector"))
                .setAdPlacementName("home_wifi_protector")
                .setListener(new InterstitialListener())
                .build();
    }

    private void initVpnConnectInterAd() {
        Log.d("==MainActivity", "initVpnConnectInterAd: ");
        if (!AdConfigManager.getInstance().isAdEnabled("it_vpn_connect_live")) {
            return;
        }
        // This ad is shown from refreshUiState on reaching CONNECTED after a user-initiated
        // connect. onResume reloads it when it is unused or already shown.
        vpnConnectAd = new MatrixInterstitialAd.Builder(this)
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_vpn_connect_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_vpn_connect", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_vpn_connect_live"))
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_vpn_connect_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_vpn_connect"))
                .setAdPlacementName("vpn_connected")
                .setListener(new InterstitialListener())
                .build();
    }

    /**
     * This stays null unless initRewardedAd passes its config checks. doOpenGift checks for null
     * before using it.
     */
    private RewardedVideoAd rewardedVideoAd;

    private void initRewardedAd() {
        if (AdConfigManager.getInstance().isAdsDisabled() || !AdConfigManager.getInstance().isAdEnabled("reward_video_live")) {
            return;
        }
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // RewardAdListener receives the ad events for this activity.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardAdListener(this));
        requestRewardedAd();
    }

    private void requestRewardedAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Each listed device id is added as a test device on the request, as
        // AdRequest.Builder.addTestDevice supports.
        for (String deviceId : DeviceListProvider.getTestDevices()) {
            requestBuilder.addTestDevice(deviceId);
        }
        // The unit id is decoded from a fixed Base64 string on every request instead of being
        // looked up through AdConfigManager.
        String adUnitId = new String(Base64.decode("Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA=", Base64.DEFAULT));
        rewardedVideoAd.loadAd(adUnitId, requestBuilder.build());
    }

    private void initExitInterAd() {
        // Unlike the other init methods there is no early return. The enabled flag goes into the
        // builder, so exitAd is never null after this.
        exitAd = new MatrixInterstitialAd.Builder(this)
                .setEnabled(AdConfigManager.getInstance().isAdEnabled("it_exit_app_live"))
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_exit_app_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_exit_app", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_exit_app_live"))
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_exit_app_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_exit_app"))
                .setAdPlacementName("exit_app")
                .build();
        exitAd.setListener(new ExitAdListener(this));
        // It loads at once so it can be ready by the time onBackPressed checks isAdLoaded.
        exitAd.load();
    }

    private void initNativeAd() {
        // Any exception while building is caught and printed, so a native ad failure does not
        // abort onCreate. homeNativeAd then stays null.
        try {
            AdConfigManager config = AdConfigManager.getInstance();
            if (AdManager.getInstance(this).isPremium() || !config.isAdEnabled("nt_home_live")) {
                return;
            }
            AdMobNativeOptions admobOptions = new AdMobNativeOptions.Builder()
                    .setEnabled(config.isAdMobEnabled("nt_home_live"))
                    .setAdUnitId(config.getAdUnitId("nt_home", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                    .setDeviceList(DeviceListProvider.getTestDevices())
                    .build();
            SMAXNativeOptions smaxOptions = new SMAXNativeOptions.Builder()
                    .setEnabled(config.isSmaxEnabled("nt_home_live"))
                    .build();
            // The ad renders into layoutAdContainer with the INFEED_3_NEW template. It is built
            // here and loaded by the reload call in onResume.
            homeNativeAd = new MatrixNativeAd
                    .Builder(this)
                    .setAdMobOptions(admobOptions)
                    .setSMAXOptions(smaxOptions)
                    .setAdPriority(config.getAdPriority("p_nt_home"))
                    .setAdPlacementName("home")
                    .setAdView(layoutAdContainer, new AdLoadListener(this))
                    .setTemplateStyle(TemplateStyle.INFEED_3_NEW)
                    .setListener(new NativeAdListener(this))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHomeGiftInterAd() {
        // This is skipped for premium users or when all ads are off. Otherwise the builder's
        // enabled flag decides whether it can show.
        if (AdConfigManager.getInstance().isAdsDisabled() || prefs.isPremium()) {
            return;
        }
        homeGiftAd = new MatrixInterstitialAd.Builder(this)
                .setEnabled(AdConfigManager.getInstance().isAdEnabled("it_home_gift_live"))
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_home_gift_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_home_gift",
                                "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_home_gift_live"))
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_home_gift_live"))
                        .setAdUnitId("video")
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_home_gift"))
                .setAdPlacementName("home_gift")
                .build();
    }

    private void openWifiProtector() {
        if (!AppUtils.isNetworkAvailable(this) && !isFinishing()) {
            permissionDialog.show();
            return;
        }
        // Action code 1 is the Wi-Fi protector.
        runWifiAction(1);
    }

    private void runWifiAction(int service) {
        // The method returns early when there is no application context or no network, before any
        // ad flow starts.
        if (getApplicationContext() == null) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.toast_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Log.i("==MainActivity", "openWifiBoostAction: ");
            // AdFlowLauncher runs action service and calls back with the activity it opened.
            // onWifiActionReady then opens the real screen. Exceptions from the launcher are
            // caught and printed.
            AdFlowLauncher.getInstance().setAction(service).setEnabled(true).setCallback((activity, showAd, fromNotification) -> onWifiActionReady(service, activity, showAd, fromNotification)).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWifiActionReady(int service, Activity activity, boolean hasAd, boolean show) {
        // The destination screen opens first, so any interstitial shown next appears on top of it.
        openWifiActivity(service);
        // protectAd and boostAd are built only in handleIntent. On flows started from the home
        // screen or drawer they are null and no ad is shown here.
        if (service == 1) {
            if (!prefs.isPremium() && protectAd != null && protectAd.isAdLoaded()) {
                protectAd.show();
            }
        } else if (service == 2) {
            if (!prefs.isPremium() && boostAd != null && boostAd.isAdLoaded()) {
                boostAd.show();
            }
        }
        // The intermediate activity that AdFlowLauncher opened is closed, so back from the
        // destination returns here.
        activity.finish();
    }

    private void openWifiActivity(int service) {
        switch (service) {
            case 1:
                startActivity(new Intent(this, WifiProtectorActivity.class));
                break;
            case 2:
                Intent intent = new Intent(this, WifiBoosterResultActivity.class);
                // Trace: if sessionTimer reported not boosted, the first boost passes false and
                // the second passes true.
                intent.putExtra("boost_wifi", boosted);
                boosted = true;
                startActivity(intent);
                break;
        }
    }

    private void connectVpn() {
        // The animation starts before the login check, so back presses are blocked even when the
        // method goes on to log in anonymously.
        startConnectingAnimation();

        AFConnectionService.VPNConnectionState vpnState = vpnService.getVPNConnectionState();
        Log.i("==MainActivity", "doConnectVpn: " + vpnState);
        // When no user is logged in, an anonymous login starts and this call ends there.
        // connectVpn has to run again once login completes.
        if (!MainApplication.getInstance().getClientService().isLoggedIn()) {
            doLoginAnonymously();
            return;
        }

        if (vpnState == null) {
            return;
        }

        // A connect proceeds only from NOT_CONNECTED, DISCONNECTING or CONNECTING. CONNECTED and
        // any other state return, and the animation started above is later stopped by its timeout.
        if (!AFConnectionService.VPNConnectionState.NOT_CONNECTED.equals(vpnState) &&
                !AFConnectionService.VPNConnectionState.DISCONNECTING.equals(vpnState) &&
                !AFConnectionService.VPNConnectionState.CONNECTING.equals(vpnState)) {
            return;
        }

        prepareConnecting();

        // The broadcast goes to TrafficTimerReceiver before credentials are requested.
        // CredentialsCallback continues the connect using TCP or UDP, depending on the stored
        // preference.
        sendBroadcast(new Intent(this, TrafficTimerReceiver.class));
        ((MainApplication) getApplication()).getClientService().getCredentials(
                (AdManager.getInstance(this).isTcpEnabled() ? Protocol.TCP : Protocol.UDP),
                new CredentialsCallback(this));
    }

    private void prepareConnecting() {
        // Disabling the button stops repeated taps during an attempt. refreshUiState re-enables it
        // on CONNECTED or NOT_CONNECTED.
        connectButton.setEnabled(false);
        showConnectingIndicator();
        startConnectingAnimation();
    }

    private void showConnectingIndicator() {
        mPointToLineRotate.setVisibility(View.VISIBLE);
    }

    private void hideConnectingIndicator() {
        // INVISIBLE keeps the indicator's layout space. The pending 20 s timeout is also dropped.
        isAnimating = false;
        mPointToLineRotate.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(animationTimeoutRunnable);
    }

    private void showDisconnectDialog() {
        Log.i("==MainActivity", "showDisconnectVPNDialog");
        Intent intent = new Intent(this, VpnDialog.class);
        // The result arrives in onActivityResult with code 111.
        startActivityForResult(intent, 111);
    }

    private void initAds() {
        // Each init checks its own config and premium flags, so one disabled placement does not
        // stop the others.
        initNativeAd();

        initSpeedTestInterAd();
        initWifiProtectorInterAd();
        initVpnConnectInterAd();
        initExitInterAd();
        initHomeGiftInterAd();
        initRewardedAd();
    }

    /**
     * Because the subscription is sticky, an AutoConnectEvent posted before onCreate registers is
     * still delivered once registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAutoConnectVpnEvent(AutoConnectEvent event) {
        Log.i("==MainActivity", "onAutoConnectVpn");
        connectVpn();
    }

    private void initVpnService() {
        // This activity is added as both connection and state listener, which is how onConnected
        // and onVPNConnectionStateChanged get called.
        vpnService = AFConnectionService.getInstance().newBuilder(getApplicationContext())
                .addConnectionCallbacksListener(this)
                .addVPNConnectionStateListener(this)
                .setName(getString(R.string.app_name))
                .setNotificationIcon(R.drawable.ic_status_bar_vpn_2)
                .build();
        // Logging in early lets a later connectVpn skip the login path.
        if (!MainApplication.getInstance().getClientService().isLoggedIn()) {
            doLoginAnonymously();
        }
    }

    private void initDrawer() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        // The drawer takes 80% of the screen width in integer pixels. For example, 1080 * 8 / 10 =
        // 864. Multiplying before dividing avoids losing the fraction.
        mDrawerContainer.getLayoutParams().width = point.x * 8 / 10;

        layoutDrawerHeader = mDrawerHeader.findViewById(R.id.layout_drawer_header);
        ivDrawerIcon = mDrawerHeader.findViewById(R.id.iv_drawer_logo);
        layoutDrawerHeader.setVisibility(View.VISIBLE);

        // icons and titles are parallel arrays. An item's index is its view tag and the case
        // number in handleDrawerItem.
        final int[] icons = {
                R.drawable.ic_drawer_item_speed,
                R.drawable.ic_drawer_item_check_ip,
                R.drawable.ic_drawer_item_wifi_protector,
                R.drawable.ic_drawer_item_wifi_booster,
                R.drawable.ic_drawer_item_settings,
                R.drawable.ic_drawer_item_rate,
                R.drawable.ic_drawer_item_privacy,
                R.drawable.ic_drawer_item_about,
                R.drawable.ic_drawer_item_external_offer};

        final int[] titles = {
                R.string.action_speed_test,
                R.string.action_check_ip,
                R.string.action_wifi_protector,
                R.string.action_wifi_booster,
                R.string.action_settings,
                R.string.action_rate_app,
                R.string.action_privacy_policy,
                R.string.action_about,
                R.string.ads_and_free_vpn};

        int totalItems = icons.length;
        // When the offer wall is hidden, the last item (index 8) is not added.
        if (AdConfigManager.getInstance().isOfferWallHidden()) {
            totalItems = icons.length - 1;
        }
        for (int index = 0; index < totalItems; index++) {
            final View itemView = getLayoutInflater().inflate(R.layout.layout_drawer_item, null, false);
            final ImageView ivIcon = itemView.findViewById(R.id.iv_drawer_item);
            final TextView tvTitle = itemView.findViewById(R.id.tv_drawer_text);
            final View viewBadge = itemView.findViewById(R.id.view_badge);
            final TextView tvGift = itemView.findViewById(R.id.tv_gift);

            // Index 3 is the Wi-Fi booster item, which gets a badge.
            if (index == 3) {
                viewBadge.setVisibility(View.VISIBLE);
            }
            // The gift label goes on the last title, index 8. It appears only when the offer wall
            // item is added.
            if (index == titles.length - 1) {
                tvGift.setVisibility(View.VISIBLE);
            }

            ivIcon.setImageResource(icons[index]);
            tvTitle.setText(titles[index]);
            // The tag carries the index to onDrawerItemSelected.
            itemView.setTag(index);
            itemView.setOnClickListener(view -> onDrawerItemClicked(view));

            mDrawerItemContainer.addView(itemView);
        }
    }

    private void onDrawerItemClicked(View itemView) {
        // The drawer starts closing now, and the action runs 300 ms later on the shared handler.
        // onDestroy removes the post if the activity dies first.
        handler.postDelayed(() -> onDrawerItemSelected(itemView), 300);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    private void onDrawerItemSelected(View itemView) {
        handleDrawerItem((int) itemView.getTag());
    }

    private void doLoginAnonymously() {
        Log.i("==MainActivity", "doLogin");
        // The button is reset to NOT_CONNECTED before the login call so it shows no stale state.
        connectButton.setState(AFConnectionService.VPNConnectionState.NOT_CONNECTED);

        // The login passes null and "anonymous". LoginCallback receives the result.
        MainApplication.getInstance().getClientService().login(null, "anonymous", new LoginCallback(this));
    }

    // ServiceConnectionCallbacks
    @Override
    public void onConnected() {
        Log.i("==MainActivity", "onConnected");
        refreshUiState();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        refreshUiState();
    }

    // VPNConnectionStateListener
    @Override
    public void onVPNConnectionStateChanged(AFConnectionService.VPNConnectionState state) {
        Log.i("==MainActivity", "updateUiState: " + state);
        // The screen is redrawn first, then VpnStateEvent is posted so other subscribers learn the
        // new state.
        refreshUiState();
        EventBus.getDefault().post(new VpnStateEvent(state));
        if (state == AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
            // Trace: onSelectLocationEvent sets AUTO_CONNECT and disconnects. When NOT_CONNECTED
            // arrives, the flag is cleared first and then connectVpn runs with the new country.
            // Clearing first means a later NOT_CONNECTED does not reconnect again.
            if (getIntent().getBooleanExtra(MainActivity.AUTO_CONNECT, false)) {
                getIntent().putExtra(MainActivity.AUTO_CONNECT, false);
                connectVpn();
            }
        }
    }

    @Override
    public void onVPNPermissionGranted(boolean isGranted) {
        if (!isGranted) {
            // A denied VPN permission ends the attempt: the indicator and timeout are cleared,
            // then the toast explains why.
            hideConnectingIndicator();
            Toast.makeText(this, R.string.ics_msg_permission_denied, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVPNPermissionRequested() {
        refreshUiState();
    }

    private void scheduleRefresh() {
        // Cancelling first keeps at most one refresh pending.
        cancelRefresh();
        handler.postDelayed(refreshRunnable, 1000);
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    private void refreshUiState() {
        // With no network, the button is disabled. The CONNECTED and NOT_CONNECTED branches below
        // set it enabled again in the same call.
        if (!AppUtils.isNetworkAvailable(this)) {
            connectButton.setEnabled(false);
        }
        AFConnectionService.VPNConnectionState vpnState = vpnService.getVPNConnectionState();
        Log.i("==MainActivity", "updateUiState: " + vpnState);
        this.vpnState = vpnState;
        switch (vpnState) {
            case DISCONNECTING:
            // Transitional states hide gifBeeAnim, show the connecting indicator and stop timer
            // refreshes until the state settles.
            case CONNECTING:
                gifBeeAnim.clearAnimation();
                gifBeeAnim.setVisibility(View.GONE);
                prepareConnecting();
                cancelRefresh();
                break;
            case CONNECTED:
                isAnimating = false;
                startBeeAnimation();
                connectButton.setEnabled(true);
                hideConnectingIndicator();
                sendBroadcast(new Intent(this, TrafficTimerReceiver.class));
                // The refresh starts only here, so the timer ticks only while connected.
                scheduleRefresh();
                ServerItem country = ((MainApplication) getApplication()).getClientService().getCountry();
                // With no chosen server the label is the "fastest" string. Otherwise it is the
                // locale's display name plus a space; for example, code "DE" in an English locale
                // gives "Germany ".
                countryName = country == null ? getString(R.string.the_fastest)
                        : new Locale("", country.getCountry()).
                        getDisplayCountry() + " ";
                countryCode = country == null ? null
                        : country.getCountry();
                tvStatusConnected.setText(Html.fromHtml(getString(R.string.status_connected)));
                connectButton.setConnected(true, countryName);

                // The rate dialog job is scheduled each time CONNECTED is reached, under the
                // "delay_show_rate" key.
                JobScheduler.newJob(new RateDialogTask(this, this,
                        "delay_show_rate", 10, 12)).schedule();

                // The connect ad shows only for a connect that began with a tap from a
                // non-connected state, for non-premium users, when the ad is loaded and the
                // network is up. The flag is then cleared.
                if (!prefs.isPremium() && showAdOnConnect && vpnConnectAd != null && vpnConnectAd.isAdLoaded() &&
                        AppUtils.isNetworkAvailable(this)) {
                    vpnConnectAd.show();
                    showAdOnConnect = false;
                }
                break;
            case NOT_CONNECTED:
                gifBeeAnim.clearAnimation();
                gifBeeAnim.setVisibility(View.GONE);
                connectButton.setEnabled(true);
                connectButton.setFirstInit(false);
                connectButton.setConnected(false, null);
                isAnimating = false;
                hideConnectingIndicator();
                tvStatusConnected.setText(Html.fromHtml(getString(R.string.status_not_connected)));
                // The timer label resets to zero when disconnected.
                tvTimeConnected.setText("00:00:00");
        }
        // Every state, including any not handled above, is passed on to the button and the country
        // view.
        connectButton.setState(vpnState);
        statusCountryView.setState(vpnState);
    }

    private void handleDrawerItem(int position) {
        switch (position) {
            case 0:
                openSpeedTestWithAd();
                break;
            case 1:
                openCheckIp();
                break;
            case 2:
                openWifiProtectorWithAd();
                break;
            case 3:
                runWifiAction(2);
                break;
            case 4:
                // SETTING
                startActivityForResult(new Intent(this, SettingsActivity.class), 34);
                break;
            case 5:
                // Rate Us
                RateGuideToast.showDelay(this, 1500);
                MarketPlace.openMarketPlace(this);
                // Marking the user as rated as soon as the store opens stops onBackPressed from
                // showing the exit dialog.
                AdManager.getInstance(this).setRated();
                break;
            case 6:
                // The encoded address is passed to UrlOpener as it stands.
                UrlOpener.open(this, "aHR0cHM6Ly90ZXJtc2ZlZWQuY29tL3ByaXZhY3ktcG9saWN5LzMzZTBjZTg2YjI4NWIxM2U2OGI3MTIxMzY0OTc3YWYy");
                break;
            case 7:
                // About
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 8:
                // offerWall was loaded in onResume.
                offerWall.show();
                break;
        }
    }


    private void openCheckIp() {
        // Unlike onIvHomeCheckIpClicked, this returns after the toast.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        Analytics.getInstance().logEvent("click_check_ip_screen");
        startActivity(new Intent(this, WhatIsMyIpActivity.class));
    }

    public void setCountry(ServerItem country) {
        AFClientService service = ((MainApplication) getApplication()).getClientService();
        // The country is skipped only when both the current and the new country are non-null with
        // equal codes. For example, "US" then "US" changes nothing, while selecting null, or any
        // choice when the current country is null, stores it and posts CountryChangedEvent.
        if (!((service.getCountry() != null
                && country != null)
                && service.getCountry().getCountry().equals(country.getCountry()))) {
            service.setCountry(country);
            statusCountryView.setCountry(country);
            EventBus.getDefault().post(new CountryChangedEvent(country));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectLocationEvent(SelectLocationEvent event) {
        Log.i("==MainActivity", "[onSelectLocationEvent] auto:" + event.isAutoConnect()
                + " - Country: " + event.getCountryCode());

        AFConnectionService.VPNConnectionState vpnState = vpnService.getVPNConnectionState();
        // A location event that selects a country while already connected is ignored.
        if (event.isCountrySelected() && AFConnectionService.VPNConnectionState.CONNECTED.equals(vpnState)) {
            return;
        }

        final String code = event.getCountryCode();
        // An empty code means no specific server, stored as null.
        setCountry(TextUtils.isEmpty(code) ? null : new ServerItem(code, -1));
        // In any state other than NOT_CONNECTED, the flag is set and a disconnect is requested.
        // onVPNConnectionStateChanged reconnects once NOT_CONNECTED arrives.
        if (vpnState != AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
            getIntent().putExtra(AUTO_CONNECT, true);
            vpnService.disconnect();
            return;
        }
        if (event.isAutoConnect()) {
            // When already disconnected, the auto-connect starts after 1 s. This uses a new
            // Handler, not the shared one that onDestroy clears.
            new Handler().postDelayed(() -> connectVpnDelayed(), 1000);
        }
    }

    private void connectVpnDelayed() {
        connectVpn();
    }

    private void checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            // On success, the Play services path in onActivityResult is reused directly. Because
            // the code is not 16, vpnService.onActivityResult also receives it with null data.
            onActivityResult(REQUEST_GOOGLE_PLAY_SERVICES, RESULT_OK, null);
        }
    }

    private void showSpeedTestNativeAd() {
        MatrixNativeAd.Builder nativeAdBuilder = new MatrixNativeAd.Builder(this)
                .setAdMobOptions(new AdMobNativeOptions.Builder()
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("nt_speed_test",
                                "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("nt_speed_test_live"))
                        .build())
                .setSMAXOptions(new SMAXNativeOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("nt_speed_test_live"))
                        .build())
                .setAdPlacementName("speed_test")
                .setAdPriority(AdConfigManager.getInstance().getAdPriority());
        // Action 3 runs the ad flow with a native ad, or with no native ad for premium users.
        // openBoosterResult then opens the result screen.
        AdFlowLauncher.getInstance().setAction(3).setEnabled(true)
                .setAdRequest(new AdRequestBuilder().setListener(new AdLoadListener(this)).setNativeAdBuilder(prefs.isPremium() ? null : nativeAdBuilder))
                .setCallback(MainActivity::openBoosterResult).start(this);
    }

    private static void openBoosterResult(Activity context, boolean hasAd, boolean show) {
        Intent intent = new Intent(context, WifiBoosterResultActivity.class);
        // The booster result screen is reused for the speed test, marked by the "speed_test"
        // extra. The intermediate activity from the flow is then finished.
        intent.putExtra("speed_test", true);
        context.startActivity(intent);
        context.finish();
    }

    private void updateConnectedTime(long duration) {
        // Trace for 3725000 ms: 1 hour, then 125000 ms leaves 2 minutes, then 5000 ms leaves 5
        // seconds, giving "01:02:05". Hours above 99 print with more digits.
        if (vpnState == AFConnectionService.VPNConnectionState.CONNECTED) {
            long hrs = TimeUnit.MILLISECONDS.toHours(duration);
            long min = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(hrs));
            long sec = TimeUnit.MILLISECONDS.toSeconds(duration - TimeUnit.HOURS.toMillis(hrs) - TimeUnit.MINUTES.toMillis(min));
            tvTimeConnected.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hrs, min, sec));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            boolean vpnConnect = intent.getBooleanExtra("action_vpn_server", false);
            boolean wifiBooster = intent.getBooleanExtra("action_wifi_booster", false);
            boolean wifiProtector = intent.getBooleanExtra("action_wifi_protection", false);
            boolean checkIp = intent.getBooleanExtra("action_check_ip", false);
            boolean autoConnect = intent.getBooleanExtra(MainActivity.AUTO_CONNECT, false);
            boolean autoBoost = intent.getBooleanExtra(MainActivity.AUTO_BOOST, false);

            // Only the first set flag acts, checked in this order: VPN server, booster, protector,
            // check IP, auto connect, auto boost.
            if (vpnConnect) {
                // The location picker opens first, and the notification ad loads behind it. Its
                // enable flag is read with getBoolean and a false default, not with isAdEnabled.
                selectCountry();
                if (!prefs.isPremium()) {
                    notiVpnAd = new MatrixInterstitialAd.Builder(this)
                            .setEnabled(!AdConfigManager.getInstance().isAdsDisabled() && AdConfigManager.getInstance().getBoolean("it_noti_vpn_live", false))
                            .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_noti_vpn_live"))
                                    .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_noti_vpn", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                                    .setDeviceList(DeviceListProvider.getTestDevices())
                                    .build())
                            .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_noti_vpn_live"))
                                    .build())
                            .setUnityOptions(new UnityInterstitialOptions.Builder()
                                    .setAdUnitId("video")
                                    .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_noti_vpn_live"))
                                    .build())
                            .setAdPlacementName("noti_vpn")
                            .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_noti_vpn"))
                            .setListener(new VpnAdListener(this))
                            .build();
                    notiVpnAd.load();
                }
            } else if (wifiBooster) {
                if (!prefs.isPremium()) {
                    boostAd = new MatrixInterstitialAd.Builder(this)
                            .setEnabled(!AdConfigManager.getInstance().isAdsDisabled() && AdConfigManager.getInstance().isAdEnabled("it_noti_network_boost_live"))
                            .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_noti_network_boost_live"))
                                    .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_noti_network_boost", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                                    .setDeviceList(DeviceListProvider.getTestDevices())
                                    .build())
                            .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_noti_network_boost_live"))
                                    .build())
                            .setUnityOptions(new UnityInterstitialOptions.Builder()
                                    .setAdUnitId("video")
                                    .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_noti_network_boost_live"))
                                    .build())
                            .setAdPlacementName("noti_network_boost")
                            .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_noti_network_boost"))
                            .build();
                    // The ad loads before runWifiAction, so onWifiActionReady can show it if
                    // loading has finished by then.
                    boostAd.load();
                }
                runWifiAction(2);
            } else if (wifiProtector) {
                if (!prefs.isPremium()) {
                    protectAd = new MatrixInterstitialAd
                            .Builder(this)
                            .setEnabled(!AdConfigManager.getInstance().isAdsDisabled() && AdConfigManager.getInstance().isAdEnabled("it_noti_network_protect_live"))
                            .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_noti_network_protect_live"))
                                    .setAdUnitId(AdConfigManager.getInstance()
                                            .getAdUnitId("it_noti_network_protect", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                                    .setDeviceList(DeviceListProvider.getTestDevices())
                                    .build())
                            .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_noti_network_protect_live"))
                                    .build())
                            .setUnityOptions(new UnityInterstitialOptions.Builder()
                                    .setAdUnitId("video")
                                    .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_noti_network_protect_live"))
                                    .build())
                            .setAdPlacementName("noti_network_protect")
                            .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_noti_network_protect"))
                            .build();
                    // Same order as the booster: load protectAd, then run action 1, which shows it
                    // if ready.
                    protectAd.load();
                }
                runWifiAction(1);
            } else if (checkIp) {
                // The IP screen opens before myIpAd is built. MyIpAdListener handles the ad's
                // events.
                openCheckIp();
                if (!prefs.isPremium()) {
                    myIpAd = new MatrixInterstitialAd.Builder(this)
                            .setEnabled(!AdConfigManager.getInstance().isAdsDisabled() && AdConfigManager.getInstance().isAdEnabled("it_noti_my_ip_live"))
                            .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_noti_my_ip_live"))
                                    .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_noti_my_ip", "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                                    .setDeviceList(DeviceListProvider.getTestDevices())
                                    .build())
                            .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                                    .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_noti_my_ip_live"))
                                    .build())
                            .setUnityOptions(new UnityInterstitialOptions.Builder()
                                    .setAdUnitId("video")
                                    .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_noti_my_ip_live"))
                                    .build())
                            .setAdPlacementName("noti_my_ip")
                            .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_noti_my_ip"))
                            .setListener(new MyIpAdListener(this))
                            .build();
                    myIpAd.load();
                }
            } else if (autoConnect) {
                // This opens the location picker. The connect itself comes from onResume reading
                // the AUTO_CONNECT extra.
                selectCountry();
            } else if (autoBoost) {
                runWifiAction(2);
            }
        } catch (Exception e) {
            // Any exception while reading extras or building ads is printed, so a bad intent does
            // not crash the screen.
            e.printStackTrace();
        }
    }


}
