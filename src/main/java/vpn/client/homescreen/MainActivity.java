/*
 * Runs the home screen of the VPN client: it builds the AFConnectionService, reacts to its
 * connection-state and service callbacks, and drives the connect button, status view, traffic
 * counters and drawer from the current state. Connecting goes through connectVpn, which may first
 * log in anonymously and then requests credentials through CredentialsCallback. The "auto_connect"
 * extra on the activity's own intent is shared state that onResume, onNewIntent, the state
 * listener, location events and the disconnect report read or clear to decide whether to
 * reconnect. Interstitials are built per feature, and onResume checks which one was just shown to
 * open the matching screen. EventBus delivers auto-connect and location events, and the same bus
 * carries VPN state and country changes out.
 */
package vpn.client.homescreen;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.MainApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.channel.appkit.SMAXInterstitialOptions;
import com.admatrix.interstitial.MatrixInterstitialAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.caketube.AFClientService;
import com.caketube.AFConnectionService;
import com.caketube.Protocol;
import com.caketube.pojo.ServerItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.obrario.appkit.offerwall.AppKitOfferWall;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.valvinex.common.apployalty.AppEngagement;
import net.valvinex.common.internal.simplejob.JobScheduler;
import net.valvinex.common.latestrelease.LatestRelease;
import net.valvinex.common.latestrelease.MarketPlace;
import net.valvinex.support.ui.rate.guide.RateGuideToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConnectAdLauncher;
import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.AdConfigManager;
import unnamed.TaskConfig;
import unnamed.TaskScheduler;
import unnamed.DeviceListProvider;
import unnamed.InterstitialListener;
import unnamed.NativeAdListener;
import unnamed.ConsentDialog;
import unnamed.AutoConnectEvent;
import unnamed.CountryChangedEvent;
import unnamed.VpnStateEvent;
import unnamed.DisconnectConfirmDialog;
import unnamed.AppInitializer;
import unnamed.ConnectingTimeoutTask;
import unnamed.DelayedInitTask;
import unnamed.RebootReceiver;
import unnamed.SelectServerJob;
import unnamed.SpeedTestJob;
import unnamed.WifiProtectorJob;
import unnamed.CredentialsCallback;
import unnamed.LoginCallback;
import unnamed.ConnectivityReceiver;
import unnamed.UiRefreshTask;
import unnamed.NavigationHandler;
import unnamed.ForegroundTracker;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.AdRequestBuilder;
import unnamed.AdFlowLauncher;
import unnamed.SessionTimer;

import vpn.client.BuildConfig;
import vpn.client.R;
import vpn.client.activity.AboutActivity;
import vpn.client.activity.DisconnectedReportActivity;
import vpn.client.activity.SelectLocationActivity;
import vpn.client.activity.SettingsActivity;
import vpn.client.activity.WifiBoosterResultActivity;
import vpn.client.activity.WifiProtectorActivity;
import vpn.client.dialogs.RecommendDialog;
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
import vpn.client.views.TrafficCounters;
import vpn.client.whatismyip.WhatIsMyIpActivity;

public class MainActivity extends AppCompatActivity implements AFConnectionService.ServiceConnectionCallbacks,
        AFConnectionService.VPNConnectionStateListener {
	
	private static final String logTag = MainActivity.class.getSimpleName();

	@BindView(R.id.connection_button) public ConnectionButton connectButton;
	@BindView(R.id.status_country_view) ConnectionStatusView statusCountryView;
	@BindView(R.id.iv_gift) ImageView ivGift;
	@BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@BindView(R.id.drawer_item_container) LinearLayout mDrawerItemContainer;
	@BindView(R.id.drawer_container) LinearLayout mDrawerContainer;
	@BindView(R.id.drawer_header) RelativeLayout mDrawerHeader;
	@BindView(R.id.line) PointToLineRotate mPointToLineRotate;
	@BindView(R.id.home_rating_panel) View homePanelRating;
	@BindView(R.id.traffic_counters) public TrafficCounters trafficCounters;
	/**
	 * Set only by a connect-button press; the next CONNECTED pass of updateUiState reads it to
	 * decide whether ConnectAdLauncher shows, then clears it so a later reconnect does not trigger
	 * it again.
	 */
	private volatile boolean pendingConnect;
	private AppKitOfferWall offerWall;
	private MatrixInterstitialAd selectCountryAd;
	private MatrixInterstitialAd speedTestAd;
	private MatrixInterstitialAd wifiProtectorAd;
	private MatrixInterstitialAd vpnDisconnectAd;
	/**
	 * Built in initRatingAndOfferWall with a one-hour interval; its isBoosted() result seeds
	 * wifiBoostShown.
	 */
	private SessionTimer ratingGate;
	private NavigationHandler navigationHandler;
	private AFConnectionService vpnService;
	private long startTime, trafficTime;
	/**
	 * Registered for connectivity changes in initViews and unregistered in releaseResources, so
	 * the two calls stay paired over the activity's life.
	 */
	private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
	/**
	 * Posted by startUiRefresh and removed by stopUiRefresh, always on the shared handler, so
	 * releaseResources also drops it.
	 */
	private Runnable uiRefreshTask = new UiRefreshTask(this);
	private Handler handler = new Handler();
	private ConsentDialog networkDialog;
	private ConsentDialog locationDialog;
	private DisconnectConfirmDialog disconnectDialog;
	/**
	 * Filled in the CONNECTED branch of updateUiState and sent to the disconnect report; both stay
	 * empty until the first connection.
	 */
	private String countryName = "", countryCode = "";
	
	private boolean initialized = false;
	/**
	 * Set by onDelayedInit; while false, initViews posts delayedInitTask one second after start.
	 */
	private boolean adsInitialized = false;
	
	/**
	 * True while a connection attempt is animating; back presses and country selection are ignored
	 * until it is cleared by resetConnectionState, updateUiState or the 8-second clearAnimating
	 * post.
	 */
	private boolean animating = false;
	
	/**
	 * Passed to the booster result screen as "boost_wifi" and set true afterwards, so only the
	 * first booster open in this activity can carry false.
	 */
	private boolean wifiBoostShown = false;
	private boolean notificationShown = false;
	/**
	 * Written through updateConnectedTime and sent as "time_used" to the disconnect report.
	 */
	private long timeUsed = 0;
	
	/**
	 * Reposted with a 20-second delay on each connect start and removed by resetConnectionState.
	 */
	private Runnable connectingTimeoutTask = new ConnectingTimeoutTask(this);
	
	private Runnable delayedInitTask = new DelayedInitTask(this);
	/**
	 * Registered in onStart and unregistered in onStop, so it only receives while the activity is
	 * started.
	 */
	private BroadcastReceiver rebootReceiver = new RebootReceiver(this);
	
	// static entry points for callbacks outside this class
	public static void updateUiState(MainActivity activity) {
		activity.updateUiState();
	}
	
	public static void resetConnectionState(MainActivity activity) {
		activity.resetConnectionState();
	}
	
	public static void onDelayedInit(MainActivity activity) {
		// Only marks the flag; initViews checks it before posting the delayed init task.
		activity.adsInitialized = true;
	}
	
	/** The connected time is the time used that the disconnect report shows. */
	public static void updateConnectedTime(MainActivity activity, long duration) {
		activity.timeUsed = duration;
	}
	
	public static void scheduleRefresh(MainActivity activity) {
		activity.startUiRefresh();
	}
	
	public static void openSelectLocationAuto(MainActivity activity) {
		activity.openSelectLocationAuto();
	}
	
	public static void showSpeedTestAd(MainActivity activity) {
		activity.showSpeedTestAd();
	}
	
	public static void launchWifiFlow(MainActivity activity, int adFlowMode) {
		activity.launchWifiFlow(adFlowMode);
	}
	
	/** Each shows its interstitial when loaded and says so; onResume then opens what it leads to. */
	public static boolean showSelectCountryAd(MainActivity activity) {
		return showIfLoaded(activity.selectCountryAd);
	}
	
	public static boolean showSpeedTestInterstitial(MainActivity activity) {
		return showIfLoaded(activity.speedTestAd);
	}
	
	public static boolean showWifiProtectorAd(MainActivity activity) {
		return showIfLoaded(activity.wifiProtectorAd);
	}
	
	/**
	 * Returns false for a null field (ad disabled or activity destroyed) or an ad not yet loaded;
	 * only then may the caller go on without waiting for onResume.
	 */
	private static boolean showIfLoaded(MatrixInterstitialAd ad) {
		if (ad == null || !ad.isAdLoaded()) {
			return false;
		}
		ad.show();
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ForegroundTracker.onActivityStarted(this);
		// The action name is the application id plus ".ACTION_REBOOT", so only broadcasts built
		// with this app's id match; onStop unregisters it.
		registerReceiver(rebootReceiver, new IntentFilter(BuildConfig.APPLICATION_ID + ".ACTION_REBOOT"));
		// vpnService is null only before onCreate has run initVpnService, so the lifecycle is
		// forwarded once the service exists.
		if (vpnService != null) {
			vpnService.onStart();
		}
	}
	
	@Override
	public void onStop() {
		Log.i(logTag, "onStop");
		super.onStop();
		ForegroundTracker.onActivityStopped(this);
		unregisterReceiver(rebootReceiver);
		if (vpnService != null) {
			vpnService.onStop();
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Views must be bound before initVpnService, because a login it starts calls
		// connectButton.setState.
		ButterKnife.bind(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		// Must come before checkPlayServices, which routes through onActivityResult and calls
		// vpnService.onActivityResult; the later steps and onResume also assume a non-null
		// vpnService.
		initVpnService();
		checkPlayServices();
		initRatingAndOfferWall();
		initViews();
		preloadAds();
		
		// Created after initViews and used by onResume and onBackPressed, so it must exist before
		// the first onResume.
		navigationHandler = new NavigationHandler(this);
		AppEngagement.engage(this).startSession();
		handleIntentActions(getIntent());
	}
	
	private void initRatingAndOfferWall() {
		ratingGate = new SessionTimer(this);
		// 60 * 60 * 1000 = 3,600,000 ms, one hour.
		ratingGate.setInterval(60 * 60 * 1000L);
		wifiBoostShown = ratingGate.isBoosted();
		offerWall = new AppKitOfferWall(this);
	}
	
	private void initViews() {
		Log.i(logTag, "initViews");
		
		showRatingPrompt();
		setupDrawerItems();
		initAllAds();
		
		ivGift.bringToFront();
		ivGift.invalidate();
		
		networkDialog = new ConsentDialog(this);
		locationDialog = new ConsentDialog(this).setTitle(getString(R.string.title_gps_off));
		disconnectDialog = new DisconnectConfirmDialog(this);
		connectButton.setFirstInit(true);
		
		// Clears the animating flag 8 seconds after the views are built, whatever state a
		// connection attempt is in.
		handler.postDelayed(this::clearAnimating, 8000);
		
		if (!adsInitialized) {
			// Posted on the shared handler, so releaseResources cancels it if the activity is
			// destroyed within the first second.
			handler.postDelayed(delayedInitTask, 1000L);
		}
		updateUiState();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(AlarmReceiver.NOTIFICATION_ID);
		AFClientService clientService = MainApplication.getInstance().getClientService();
		statusCountryView.setCountry(clientService.getCountry());
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Listens for the system connectivity broadcast; it stays registered until onDestroy and
		// is not tied to onStart or onStop.
		registerReceiver(connectivityReceiver, filter);
		AppInitializer.getInstance().init();
		showRatingPrompt();
		startNotificationWidget();
	}
	
	private void clearAnimating() {
		animating = false;
	}
	
	private void startNotificationWidget() {
		if (!AdManager.getInstance(this).isNotificationWidgetEnabled()) {
			return;
		}
		
		Intent intent = new Intent(this, NotificationWidgetService.class);
		// From Android O on, a service started from here must go through startForegroundService
		// and then call startForeground itself; older versions use a plain startService.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		}
		else {
			startService(intent);
		}
	}
	
	private void showRatingPrompt() {
		// The panel appears two seconds later on a fresh Handler, either on a first open or while
		// the app is not yet rated; onResume hides it once rated.
		if (getIntent().getBooleanExtra("first_open_app", false) || !AdManager.getInstance(this).isRated()) {
			new Handler().postDelayed(MainActivity.this::showHomePanelRating, 2000);
		}
	}
	
	private void showHomePanelRating() {
		homePanelRating.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			return;
		}
		
		// save auto connect status
		getIntent().putExtra("auto_connect", intent.getBooleanExtra("auto_connect", false));
		handleIntentActions(intent);
	}
	
	private void handleIntentActions(Intent intent) {
		if (intent == null) {
			return;
		}
		
		try {
			boolean actionVpn = intent.getBooleanExtra("action_vpn_server", false);
			boolean actionWifiBooster = intent.getBooleanExtra("action_wifi_booster", false);
			boolean actionWifiProtection = intent.getBooleanExtra("action_wifi_protection", false);
			boolean actionWifiCheckIp = intent.getBooleanExtra("action_wifi_check_ip", false);
			
			// Only the first true flag in this order is handled: server selection, then booster,
			// then protector, then IP check.
			if (actionVpn) {
				selectCountry();
			}
			else if (actionWifiBooster) {
				launchWifiFlow(2);
			}
			else if (actionWifiProtection) {
				launchWifiFlow(1);
			}
			else if (actionWifiCheckIp) {
				if (!AppUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, getResources().getString(R.string.network_not_connect), Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent wifiCheckIp = new Intent(this, WhatIsMyIpActivity.class);
				startActivity(wifiCheckIp);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1999: Google Play services are available
		if (requestCode == 1999) {
			if (resultCode == Activity.RESULT_OK) {
				// checkPlayServices also calls this with 1999 and RESULT_OK when Play services are
				// available; that path then falls into the else branch below and passes 1999 to
				// vpnService.onActivityResult.
				startService(new Intent(this, MyMessagingService.class));
			}
		}
		
		// Any result other than RESULT_CANCELED shows the protector message; this code is never
		// forwarded to vpnService.onActivityResult.
		if (requestCode == 16) {
			if (resultCode != Activity.RESULT_CANCELED) {
				MessageDialogHelper.show(getString(R.string.title_wifi_protector),
						getString(R.string.title_wifi_protector_msg), MainActivity.this);
			}
		}
		else {
			// 34: settings screen, where the user logged out
			if (requestCode == 34 && resultCode == SettingsActivity.RESULT_LOGOUT) {
				// Settings is opened with request code 34 from the drawer; a logout result drops
				// the VPN and starts a fresh anonymous login.
				vpnService.disconnect();
				doLoginAnonymous();
			}
			// Every code except 16 reaches the VPN service, which sees permission and other
			// results it started itself.
			vpnService.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		navigationHandler.onResume();
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		}
		
		if (AdManager.getInstance(this).isRated()) {
			homePanelRating.setVisibility(View.GONE);
		}
		
		// Consumes a pending "auto_connect" only while disconnected, and clears it so the next
		// resume does not reconnect again.
		if (vpnService.getVPNConnectionState() == AFConnectionService.VPNConnectionState.NOT_CONNECTED &&
				getIntent().getBooleanExtra("auto_connect", false)) {
			connectVpn();
			getIntent().putExtra("auto_connect", false);
		}
		
		offerWall.load();
		// Only the first shown interstitial in this order is handled: it is reloaded and its
		// target screen opened; all ads are reloaded only when none was shown.
		if (selectCountryAd != null && selectCountryAd.isAdShowed()) {
			selectCountryAd.reload();
			startActivity(new Intent(this, SelectLocationActivity.class));
		}
		else if (speedTestAd != null && speedTestAd.isAdShowed()) {
			speedTestAd.reload();
			showSpeedTestAd();
		}
		else if (vpnDisconnectAd != null && vpnDisconnectAd.isAdShowed()) {
			vpnDisconnectAd.reload();
			openDisconnectedReport();
		}
		else if (wifiProtectorAd != null && wifiProtectorAd.isAdShowed()) {
			wifiProtectorAd.reload();
			openWifiProtectorFlow();
		}
		else {
			reloadAllAds();
		}
	}
	
	@Override
	public void onBackPressed() {
		Log.i(logTag, "onBackPressed");
		// Ignored while a connection attempt animates, so the user cannot leave through
		// navigationHandler mid-connect.
		if (animating) {
			return;
		}
		navigationHandler.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		Log.i(logTag, "onDestroy");
		// Resources are released before the boost alarm is set and before the superclass teardown.
		releaseResources();
		scheduleBoostAlarm();
		super.onDestroy();
	}
	
	private void releaseResources() {
		if (vpnService != null) {
			vpnService.onDestroy();
		}
		LatestRelease.dispose();
		EventBus.getDefault().unregister(this);
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		// Drops every pending task on the shared handler: the timeout, UI refresh, delayed init,
		// clearAnimating and queued drawer actions.
		handler.removeCallbacksAndMessages(null);
		// Nulling the ads makes the null checks in onResume, disconnectVpn and reloadAllAds skip
		// them after destroy.
		selectCountryAd = null;
		speedTestAd = null;
		vpnDisconnectAd = null;
		wifiProtectorAd = null;
	}
	
	@OnClick({R.id.iv_rating_close, R.id.iv_rating_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_rating_close:
				// The close icon marks the app as rated, shows the rate guide toast after 1500 ms
				// and opens the store page.
				Analytics.getInstance().logEvent("home_rate_panel_click");
				AdManager.getInstance(this).setRated();
				RateGuideToast.showDelay(this, 1500);
				MarketPlace.openMarketPlace(this);
				break;
			case R.id.iv_rating_share:
				// Shares the store listing address for this package name, with a referrer
				// attached.
				AppUtils.shareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName() +
						"&referrer=utm_source%3Dsurfvpn%26utm_medium%3Dshare%252Bviral");
				break;
		}
	}
	
	@OnClick(R.id.status_country_view)
	public void selectCountry() {
		Log.i(logTag, "selectCountry");
		Analytics.getInstance().logEvent("select_country");
		
		// The network check comes first, so an offline tap shows the dialog even during an
		// animation.
		if (!AppUtils.isNetworkAvailable(this)) {
			networkDialog.show();
			return;
		}
		if (animating) {
			return;
		}
		
		// A tap while connecting or disconnecting is dropped so the server cannot change
		// mid-transition.
		AFConnectionService.VPNConnectionState state = vpnService.getVPNConnectionState();
		if (state == AFConnectionService.VPNConnectionState.CONNECTING ||
				state == AFConnectionService.VPNConnectionState.DISCONNECTING) {
			return;
		}
		
		launchSelectServerJob();
	}
	
	@OnClick(R.id.connection_button)
	public void onConnectButtonClick() {
		Log.i(logTag, "onConnectButtonClick");
		if (!AppUtils.isNetworkAvailable(this)) {
			if (networkDialog.isShowing()) {
				return;
			}
			networkDialog.show();
			return;
		}
		
		AFConnectionService.VPNConnectionState connectionState = vpnService.getVPNConnectionState();
		Log.i(logTag, "onConnectButtonClick: " + connectionState);
		// DISCONNECTING asks for disconnect and immediately reconnects; CONNECTED only asks for
		// confirmation; any other state starts a connection and marks it as user-initiated.
		switch (connectionState) {
			case DISCONNECTING:
				vpnService.disconnect();
				connectVpn();
				return;
			case CONNECTED:
				disconnectDialog.show();
				return;
			default:
				connectVpn();
				// Set after connectVpn returns; updateUiState reads it on the next CONNECTED
				// state.
				pendingConnect = true;
				return;
		}
	}
	
	@OnClick(R.id.iv_gift)
	public void doOpenGift() {
		Log.i(logTag, "doOpenGift");
		
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.connect_requires_internet), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// With app kit enabled the offer wall opens; otherwise RecommendDialog is started as an
		// activity.
		if (!AdConfigManager.getInstance().isAppKitDisabled()) {
			offerWall.show();
		}
		else {
			startActivity(new Intent(this, RecommendDialog.class));
		}
	}
	
	@OnClick(R.id.iv_show_menu)
	public void actionShowMenu() {
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		}
		else {
			mDrawerLayout.openDrawer(GravityCompat.START);
		}
	}
	
	@OnClick(R.id.iv_speed_test)
	public void speedTestAction() {
		launchSpeedTestJob();
	}
	
	@OnClick(R.id.rl_wifi_protector)
	public void wifiProtectorAction() {
		launchWifiProtectorJob();
	}
	
	private void preloadAds() {
		if (!TaskConfig.getInstance().isCheckIpAdLoaded()) {
			// Each task is scheduled only when its TaskConfig flag reports its ad as not loaded;
			// the middle one waits five seconds.
			TaskScheduler.with(this).setTask(0).schedule();
		}
		if (!TaskConfig.getInstance().isWifiProtectorAdLoaded()) {
			TaskScheduler.with(this).setTask(1).setDelay(5, TimeUnit.SECONDS).schedule();
		}
		if (!TaskConfig.getInstance().isWifiBoosterAdLoaded()) {
			TaskScheduler.with(this).setTask(2).schedule();
		}
	}
	
	private void launchSelectServerJob() {
		if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
			networkDialog.show();
			return;
		}
		
		// The job gets this activity twice, once as each of its first two parameters, plus a key
		// string and two numbers it uses.
		SelectServerJob selectServerJob = new SelectServerJob(this, MainActivity.this, "delay_ads_select_server", 2, 12);
		JobScheduler.newJob(selectServerJob).schedule();
	}
	
	private void openSelectLocationAuto() {
		Intent selectLocationIntent = new Intent(this, SelectLocationActivity.class)
				.putExtra("auto_connect", true);
		startActivity(selectLocationIntent);
	}
	
	private void showSpeedTestAd() {
		if (!AppUtils.isNetworkAvailable(this)) {
			networkDialog.show();
			return;
		}
		
		loadNativeSpeedTestAd();
	}
	
	private void launchSpeedTestJob() {
		if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
			networkDialog.show();
			return;
		}
		
		SpeedTestJob speedTestJob = new SpeedTestJob(this, MainActivity.this, "delay_ads_speed_test", 2, 12);
		JobScheduler.newJob(speedTestJob).schedule();
	}
	
	private void launchWifiProtectorJob() {
		if (!AppUtils.isNetworkAvailable(MainActivity.this)) {
			networkDialog.show();
			return;
		}
		WifiProtectorJob wifiProtectorJob = new WifiProtectorJob(this, MainActivity.this,
				"delay_ads_speed_test", 2, 12);
		JobScheduler.newJob(wifiProtectorJob).schedule();
	}
	
	public void disconnectVpn() {
		vpnService.disconnect();
		// The disconnect ad shows only when loaded and online; after it closes, onResume sees
		// isAdShowed and opens the report, otherwise the report opens directly.
		if (vpnDisconnectAd != null && vpnDisconnectAd.isAdLoaded() && AppUtils.isNetworkAvailable(this)) {
			vpnDisconnectAd.show();
		}
		else {
			openDisconnectedReport();
		}
	}
	
	private void openDisconnectedReport() {
		AFConnectionService.TrafficStats trafficStats = AFConnectionService.getInstance().getTrafficStats();
		// Without traffic stats no report opens and the "auto_connect" flag is left as it was.
		if (trafficStats == null) {
			return;
		}
		long upload = trafficStats.getBytesOut();
		long download = trafficStats.getBytesIn();
		
		Bundle data = new Bundle();
		data.putLong("upload_data", upload);
		data.putLong("download_data", download);
		data.putString("country_name", countryName);
		data.putString("country_code", countryCode);
		data.putLong("time_used", timeUsed);
		Intent intent = new Intent(this, DisconnectedReportActivity.class).putExtras(data);
		startActivity(intent);
		// Cleared so that returning to this screen after the report does not reconnect.
		getIntent().putExtra("auto_connect", false);
		overridePendingTransition(2130771997, 2130771999);
	}
	
	private void startConnectingAnimation() {
		Log.i(logTag, "startAnimationConnecting");
		animating = true;
		// Removing the pending timeout first keeps at most one queued, and each call restarts the
		// full 20 seconds.
		handler.removeCallbacks(connectingTimeoutTask);
		handler.postDelayed(connectingTimeoutTask, 20 * 1000);
	}
	
	private void initSelectCountryAd() {
		// Each init returns early when its "_live" key is disabled, leaving the field null; every
		// later use checks for null.
		if (!AdConfigManager.getInstance().isAdEnabled("it_select_country_live")) {
			return;
		}
		selectCountryAd = buildInterstitialAd(AdConfigManager.getInstance(), "it_select_country_live",
				"it_select_country", "select_country");
	}
	
	private void initSpeedTestAd() {
		Log.d(logTag, "initSpeedTestInterAd: ");
		if (!AdConfigManager.getInstance().isAdEnabled("it_speed_test_live")) {
			return;
		}
		speedTestAd = buildInterstitialAdWithSmax(AdConfigManager.getInstance(), "it_speed_test_live",
				"it_speed_test", "home_speed_test", true);
	}
	
	private void initWifiProtectorAd() {
		Log.d(logTag, "initWifiProtectorInterAd: ");
		if (!AdConfigManager.getInstance().isAdEnabled("it_wifi_protector_live")) {
			return;
		}
		wifiProtectorAd = buildInterstitialAd(AdConfigManager.getInstance(), "it_wifi_protector_live",
				"it_wifi_protector", "home_wifi_protector");
	}
	
	private void initVpnDisconnectAd() {
		Log.d(logTag, "initVpnDisconnectInterAd: ");
		if (!AdConfigManager.getInstance().isAdEnabled("it_vpn_disconnect_live")) {
			return;
		}
		vpnDisconnectAd = buildInterstitialAd(AdConfigManager.getInstance(), "it_vpn_disconnect_live",
				"it_vpn_disconnect", "home_vpn_disconnect");
	}
	
	private MatrixInterstitialAd buildInterstitialAd(AdConfig config, String keyEnable, String keyAdUnitId, String adPlacementName) {
		AdMobInterstitialOptions adMobInterstitialOptions = buildAdMobOptions(config, keyEnable, keyAdUnitId);
		return new MatrixInterstitialAd.Builder(this)
				.setAdMobOptions(adMobInterstitialOptions)
				.setAdPriority(config.getAdPriority())
				.setAdPlacementName(adPlacementName)
				.setListener(new InterstitialListener())
				.build();
	}
	
	private MatrixInterstitialAd buildInterstitialAdWithSmax(AdConfig config, String keyEnable, String keyAdUnitId,
	                                                         String adPlacementName, boolean smax) {
		AdMobInterstitialOptions adMobInterstitialOptions = buildAdMobOptions(config, keyEnable, keyAdUnitId);
		SMAXInterstitialOptions smaxInterstitialOptions = buildSmaxOptions(config, keyEnable);
		// The SMAX options are always built but only attached when smax is true and app kit is
		// enabled; only the speed-test ad passes true.
		if (!smax || AdConfigManager.getInstance().isAppKitDisabled()) {
			return new MatrixInterstitialAd.Builder(this)
					.setAdMobOptions(adMobInterstitialOptions)
					.setAdPriority(config.getAdPriority())
					.setAdPlacementName(adPlacementName)
					.setListener(new InterstitialListener())
					.build();
		}
		return new MatrixInterstitialAd.Builder(this)
				.setAdMobOptions(adMobInterstitialOptions)
				.setSMAXOptions(smaxInterstitialOptions)
				.setAdPriority(config.getAdPriority())
				.setAdPlacementName(adPlacementName)
				.setListener(new InterstitialListener())
				.build();
	}
	
	private AdMobInterstitialOptions buildAdMobOptions(AdConfig config, String keyEnable, String keyAdUnitId) {
		return new AdMobInterstitialOptions.Builder()
				.setEnabled(config.isAdMobEnabled(keyEnable))
				.setAdUnitId(config.getAdUnitId(keyAdUnitId))
				.setDeviceList(DeviceListProvider.getTestDevices())
				.build();
	}
	
	private SMAXInterstitialOptions buildSmaxOptions(AdConfig config, String keyEnable) {
		return new SMAXInterstitialOptions.Builder()
				.setEnabled(config.isSmaxEnabled(keyEnable))
				.build();
	}
	
	private void openWifiProtectorFlow() {
		if (!AppUtils.isNetworkAvailable(this)) {
			networkDialog.show();
			return;
		}
		launchWifiFlow(1);
	}
	
	// adFlowMode 1: wifi protector, 2: wifi booster
	private void launchWifiFlow(int adFlowMode) {
		if (this.getApplicationContext() == null) {
			return;
		}
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.wifi_not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			Log.i(logTag, "openWifiBoostAction: ");
			// The callback runs when the ad flow ends, finishing the flow's activity and then
			// opening the feature screen for the same mode.
			AdFlowLauncher.getInstance().setAction(adFlowMode).setEnabled(true)
					.setCallback((activity, adShowed, isBackPressed) -> {
						onWifiFlowComplete(adFlowMode, activity, adShowed, isBackPressed);
					})
					.start(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onWifiFlowComplete(int adFlowMode, Activity activity, boolean adShowed, boolean isBackPressed) {
		activity.finish();
		openWifiFeature(adFlowMode);
	}
	
	private void openWifiFeature(int mode) {
		switch (mode) {
			case 2:
				Intent intentWifiBooster = new Intent(this, WifiBoosterResultActivity.class);
				// Example: with isBoosted() false, the first booster open gets "boost_wifi" false
				// and every later one in this activity gets true.
				intentWifiBooster.putExtra("boost_wifi", wifiBoostShown);
				wifiBoostShown = true;
				startActivity(intentWifiBooster);
				break;
			case 1:
				startActivity(new Intent(this, WifiProtectorActivity.class));
				break;
			default:
				break;
		}
	}
	
	private void connectVpn() {
		startConnectingAnimation();
		// Starting the animation before the login check means an anonymous login also runs under
		// the 20-second timeout.
		AFConnectionService.VPNConnectionState connectionState = vpnService.getVPNConnectionState();
		Log.i(logTag, "doConnectVpn: " + connectionState);
		// When not logged in, only the login starts here; LoginCallback carries on from there.
		if (!MainApplication.getInstance().getClientService().isLoggedIn()) {
			doLoginAnonymous();
			return;
		}
		else if (AFConnectionService.VPNConnectionState.NOT_CONNECTED.equals(connectionState) ||
				AFConnectionService.VPNConnectionState.DISCONNECTING.equals(connectionState)) {
			// prepareConnecting starts the animation again, which restarts the 20-second timeout.
			prepareConnecting();
			sendBroadcast(new Intent(this, TrafficTimerReceiver.class));
			
			((MainApplication) getApplication()).getClientService().getCredentials(
					AdManager.getInstance(this).isTcpEnabled() ? Protocol.TCP : Protocol.UDP, new CredentialsCallback(this));
		}
	}
	
	private void prepareConnecting() {
		// The button stays disabled until updateUiState reports CONNECTED or NOT_CONNECTED.
		connectButton.setEnabled(false);
		showConnectingIndicator();
		startConnectingAnimation();
	}
	
	private void showConnectingIndicator() {
		mPointToLineRotate.setVisibility(View.VISIBLE);
	}
	
	private void resetConnectionState() {
		animating = false;
		mPointToLineRotate.setVisibility(View.INVISIBLE);
		handler.removeCallbacks(connectingTimeoutTask);
	}
	
	private void reloadAllAds() {
		if (speedTestAd != null) {
			speedTestAd.reload();
		}
		if (vpnDisconnectAd != null) {
			vpnDisconnectAd.reload();
		}
		if (wifiProtectorAd != null) {
			wifiProtectorAd.reload();
		}
		if (selectCountryAd != null) {
			selectCountryAd.reload();
		}
	}
	
	private void initAllAds() {
		initSpeedTestAd();
		initVpnDisconnectAd();
		initWifiProtectorAd();
		initSelectCountryAd();
	}
	
	/**
	 * Sticky, so an AutoConnectEvent posted before this activity registered is delivered as soon
	 * as it registers in onCreate.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onAutoConnectVpnEvent(AutoConnectEvent event) {
		Log.i(logTag, "onAutoConnectVpn");
		connectVpn();
	}
	
	private void initVpnService() {
		vpnService = AFConnectionService.getInstance()
				.newBuilder(getApplicationContext())
				.addConnectionCallbacksListener(this)
				.addVPNConnectionStateListener(this)
				.setName(getString(R.string.main_vpn_service_name))
				.setNotificationIcon(R.drawable.ic_stat_launcher)
				.build();
		// An anonymous login starts as soon as the service exists, so a later connectVpn usually
		// finds a logged-in client.
		if (!MainApplication.getInstance().getClientService().isLoggedIn()) {
			doLoginAnonymous();
		}
	}
	
	@SuppressWarnings("ResourceType")
	private void setupDrawerItems() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		// The drawer takes 80% of the screen width and its header a quarter of the height; on a
		// 1080 x 1920 display that is 864 and 480 pixels.
		mDrawerContainer.getLayoutParams().width = point.x * 8 / 10;
		mDrawerHeader.getLayoutParams().height = point.y / 4;
		
		int[] drawerIcons = new int[]{
				R.drawable.ic_what_is_my_ip,
				R.drawable.ic_speed_boost,
				R.drawable.ic_drawer_setting,
				R.drawable.ic_drawer_help,
				R.drawable.ic_drawer_info,
				R.drawable.ic_drawer_hide_photo,
				R.drawable.ic_drawer_data_saver
		};
		
		int[] drawerNames = new int[]{
				R.string.whatismyip,
				R.string.speedboost,
				R.string.settings,
				R.string.about,
				R.string.exchange_gift,
				R.string.title_hide_photo,
				R.string.data_saver_title
		};
		
		int numberOfDrawerItems;
		// Example: 7 items with app kit on; 4 with it off, dropping the offer wall and both store
		// entries; 5 with app kit on but cross promotion off, dropping only the two store entries.
		if (!AdConfigManager.getInstance().isAppKitDisabled()) {
			numberOfDrawerItems = drawerIcons.length;
		}
		else {
			numberOfDrawerItems = drawerIcons.length - 3;
		}
		
		if (!AdConfigManager.getInstance().isAppKitDisabled() && !AdConfigManager.getInstance().isCrossPromotionEnabled()) {
			numberOfDrawerItems = numberOfDrawerItems - 2;
		}
		
		for (int i = 0; i < numberOfDrawerItems; i++) {
			View rowView = getLayoutInflater().inflate(R.layout.layout_home_drawer_item, null, false);
			ImageView imgPng = rowView.findViewById(R.id.img_png);
			TextView name = rowView.findViewById(R.id.name_tv);
			View v_line = rowView.findViewById(R.id.v_line);
			ImageView iv_new = rowView.findViewById(R.id.iv_new);
			
			// Index 5 also shows the divider and the "new" badge, and index 6 the badge; these
			// apply only when the item count allows all seven rows.
			if (i == 5) {
				v_line.setVisibility(View.VISIBLE);
				iv_new.setVisibility(View.VISIBLE);
			}
			if (i == 6) {
				iv_new.setVisibility(View.VISIBLE);
			}
			imgPng.setImageResource(drawerIcons[i]);
			name.setText(drawerNames[i]);
			// The index is kept as the tag and read back in handleDrawerItem to choose the action.
			rowView.setTag(i);
			rowView.setOnClickListener(view -> onDrawerItemClick(view));
			mDrawerItemContainer.addView(rowView);
		}
	}
	
	private void onDrawerItemClick(View view) {
		// The drawer closes now and the action runs 300 ms later on the shared handler, which
		// onDestroy clears.
		handler.postDelayed(() -> handleDrawerItem(view), 300);
		mDrawerLayout.closeDrawer(GravityCompat.START);
	}
	
	private void handleDrawerItem(@NonNull View itemView) {
		onDrawerIndexSelected((int) itemView.getTag());
	}
	
	private void doLoginAnonymous() {
		Log.i(logTag, "doLogin");
		connectButton.setState(AFConnectionService.VPNConnectionState.NOT_CONNECTED);
		// The button is shown as not connected before the anonymous login; LoginCallback handles
		// the result.
		MainApplication.getInstance().getClientService().login(null, "anonymous", new LoginCallback(this));
	}
	
	@Override
	public void onConnected() {
		Log.i(logTag, "onConnected");
		updateUiState();
	}
	
	@Override
	public void onConnectionSuspended(int cause) {
		updateUiState();
	}
	
	@Override
	public void onVPNConnectionStateChanged(AFConnectionService.VPNConnectionState newState) {
		Log.i(logTag, "updateUiState: " + newState);
		updateUiState();
		EventBus.getDefault().post(new VpnStateEvent(newState));
		// The flag is cleared before connecting so that another NOT_CONNECTED report does not
		// start a second connect.
		if (newState == AFConnectionService.VPNConnectionState.NOT_CONNECTED &&
				getIntent().getBooleanExtra("auto_connect", false)) {
			getIntent().putExtra("auto_connect", false);
			connectVpn();
		}
	}
	
	@Override
	public void onVPNPermissionGranted(boolean granted) {
		// Only a denial is handled here: the connecting indicator and timeout are reset and a
		// toast explains it.
		if (granted) {
			return;
		}
		resetConnectionState();
		Toast.makeText(this, R.string.toast_vpn_permission_denied, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onVPNPermissionRequested() {
		updateUiState();
	}
	
	private void startUiRefresh() {
		// Removing first keeps only one refresh queued; the next one runs one second later.
		stopUiRefresh();
		handler.postDelayed(uiRefreshTask, 1000);
	}
	
	private void stopUiRefresh() {
		handler.removeCallbacks(uiRefreshTask);
	}
	
	private void updateUiState() {
		if (!AppUtils.isNetworkAvailable(this)) {
			connectButton.setEnabled(false);
		}
		
		AFConnectionService.VPNConnectionState connectionState = vpnService.getVPNConnectionState();
		Log.i(logTag, "updateUiState: " + connectionState);
		
		// CONNECTING and DISCONNECTING keep the button disabled and stop refreshing; states not
		// listed here only update the two views below.
		switch (connectionState) {
			case CONNECTING:
			case DISCONNECTING:
				prepareConnecting();
				stopUiRefresh();
				break;
			case CONNECTED:
				animating = false;
				connectButton.setEnabled(true);
				resetConnectionState();
				
				// The traffic timer broadcast is sent on each CONNECTED pass as well as at connect
				// start in connectVpn.
				sendBroadcast(new Intent(this, TrafficTimerReceiver.class));
				trafficCounters.setActive(true);
				startUiRefresh();
				
				ServerItem country = ((MainApplication) getApplication()).getClientService().getCountry();
				// Example: a server for country "DE" gives the display name for that code in the
				// default locale, such as "Germany ", with a trailing space; no country gives the
				// best-server label and a null code.
				countryName = country == null ? getString(R.string.main_best_srv) :
						new Locale("", country.getCountry()).getDisplayCountry() + " ";
				countryCode = country == null ? null : country.getCountry();
				
				connectButton.setConnected(true, countryName);
				// The connect ad shows only after a button-initiated connect while the app is
				// unrated.
				if (pendingConnect && !AdManager.getInstance(this).isRated()) {
					ConnectAdLauncher.getInstance().show(this, true, false);
				}
				pendingConnect = false;
				break;
			case NOT_CONNECTED:
				connectButton.setEnabled(true);
				connectButton.setFirstInit(false);
				trafficCounters.setActive(false);
				connectButton.setConnected(false, null);
				animating = false;
				resetConnectionState();
				break;
		}
		
		connectButton.setState(connectionState);
		statusCountryView.setState(connectionState);
	}
	
	private void onDrawerIndexSelected(int position) {
		switch (position) {
			case 0:
				if (!AppUtils.isNetworkAvailable(this)) {
					Toast.makeText(this, getResources().getString(R.string.network_not_connect), Toast.LENGTH_SHORT).show();
					return;
				}
				
				Analytics.getInstance().logEvent("click_check_ip_screen");
				Intent wifiCheckIp = new Intent(this, WhatIsMyIpActivity.class);
				startActivity(wifiCheckIp);
				break;
			case 1:
				launchWifiFlow(2);
				break;
			case 2:
				startActivityForResult(new Intent(this, SettingsActivity.class), 34);
				break;
			case 3:
				startActivity(new Intent(this, AboutActivity.class));
				break;
			case 4:
				offerWall.show();
				break;
			case 5:
				// The store target for each of these two items is kept Base64-encoded and decoded
				// with the default flags when clicked.
				MarketPlace.openMarketPlace(this,
						new String(Base64.decode(
								"bWFya2V0Oi8vZGV0YWlscz9pZD1jb20uZ29mb3gucHJpdmF0ZWJyb3dzZXIucHJpdmFjeXdlYiZyZWZlcnJlcj11dG1f" +
										"c291cmNlJTNEc3VyZnZwbiUyNnV0bV9jYW1wYWlnbiUzRG5hdl9pbmFwcA==", Base64.DEFAULT)));
				break;
			case 6:
				MarketPlace.openMarketPlace(this,
						new String(Base64.decode(
								"bWFya2V0Oi8vZGV0YWlscz9pZD1jb20uZGF0YXNhdmVyLmRhdGFtYW5hZ2VyLmZyZWUmcmVmZXJyZXI9dXRtX3NvdXJj" +
										"ZSUzRHN1cmZ2cG4lMjZ1dG1fY2FtcGFpZ24lM0RuYXZfaW5hcHA=", Base64.DEFAULT)));
				break;
		}
	}
	
	public void setSelectedCountry(ServerItem country) {
		AFClientService client = ((MainApplication) getApplication()).getClientService();
		// Skipped only when both countries are non-null with the same code; a null country is
		// always applied and announced.
		if (client.getCountry() != null && country != null && client.getCountry().getCountry().equals(country.getCountry())) {
			return;
		}
		client.setCountry(country);
		statusCountryView.setCountry(country);
		EventBus.getDefault().post(new CountryChangedEvent(country));
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectLocationEvent(SelectLocationEvent event) {
		Log.i(logTag, "[onSelectLocationEvent] auto:" + event.isAutoConnect() +
				" - Country: " + event.getCountryCode());
		
		// check VPN Connection state dont change selected country when connected
		AFConnectionService.VPNConnectionState connectionState = vpnService.getVPNConnectionState();
		// A pick of a specific country is ignored while connected; other events still run.
		if (event.isCountrySelected()) {
			if (AFConnectionService.VPNConnectionState.CONNECTED.equals(connectionState)) {
				return;
			}
		}
		String code = event.getCountryCode();
		// An empty code maps to a null country. updateUiState then shows the best-server label
		// with a null country code.
		ServerItem country = TextUtils.isEmpty(code) ? null : new ServerItem(code, -1);
		setSelectedCountry(country);
		// In any state other than NOT_CONNECTED, the flag is set and the VPN disconnected, so the
		// state listener reconnects with the new country once the state becomes NOT_CONNECTED.
		if (connectionState != AFConnectionService.VPNConnectionState.NOT_CONNECTED) {
			getIntent().putExtra("auto_connect", true);
			vpnService.disconnect();
		}
		else {
			if (event.isAutoConnect()) {
				// While disconnected, an auto-connect event connects one second later on a fresh
				// Handler that releaseResources does not clear.
				new Handler().postDelayed(MainActivity.this::autoConnectVpn, 1000);
			}
		}
	}
	
	private void autoConnectVpn() {
		connectVpn();
	}
	
	/**
	 * Static, and the lambda in loadNativeSpeedTestAd uses only its parameters, so the completion
	 * listener holds no reference to this activity.
	 */
	private static void openSpeedTestResult(Activity activity, boolean adShowed, boolean isBackPressed) {
		Intent intent = new Intent(activity, WifiBoosterResultActivity.class);
		intent.putExtra("speed_test", true);
		activity.startActivity(intent);
		activity.finish();
	}
	
	private void checkPlayServices() {
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		if (status == ConnectionResult.SUCCESS) {
			// Reuses the 1999 branch of onActivityResult to start MyMessagingService when Play
			// services report success.
			onActivityResult(1999, Activity.RESULT_OK, null);
		}
	}
	
	private void loadNativeSpeedTestAd() {
		// With the native ad disabled, nothing starts and the result screen is not opened.
		if (!AdConfigManager.getInstance().isAdEnabled("nt_speed_test_live")) {
			return;
		}
		MatrixNativeAd.Builder nativeAdBuilder = new MatrixNativeAd.Builder(this)
				.setAdMobOptions(new AdMobNativeOptions.Builder()
						.setAdUnitId(AdConfigManager.getInstance().getAdUnitId("nt_speed_test"))
						.setEnabled(AdConfigManager.getInstance().isAdMobEnabled("nt_speed_test_live"))
						.build())
				.setAdPlacementName("speed_test")
				.setAdPriority(AdConfigManager.getInstance().getAdPriority());
		// The flow runs the native ad request with NativeAdListener and, when it ends, opens the
		// speed-test result and finishes the flow's activity.
		AdFlowLauncher.getInstance().setAction(3)
				.setEnabled(true)
				.setAdRequest(new AdRequestBuilder()
						.setListener(new NativeAdListener(this))
						.setNativeAdBuilder(nativeAdBuilder))
				.setCallback((activity, adShowed, isBackPressed) -> {
					openSpeedTestResult(activity, adShowed, isBackPressed);
				})
				.start(this);
	}
	
	private void scheduleBoostAlarm() {
		Calendar calendar = Calendar.getInstance();
		// The alarm gets the current hour and minute; closing at 14:30 passes 14 and 30.
		BoostAlarmReceiver.setAlarm(this, 1, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}
}
