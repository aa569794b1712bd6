/*
 * Displays the device's external IP address with a country flag and a location line, along with
 * the OS version and phone model, and opens an offer wall from a banner. onCreate starts one
 * tagged network request whose result is observed on the main thread by a callback that is given
 * this activity. The retry button and each VPN CONNECTED event repeat the fetch. onDestroy
 * releases the helper objects, unregisters from EventBus and cancels the tagged request.
 */
package vpn.client.whatismyip;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.admatrix.nativead.MatrixNativeAdView;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.caketube.AFConnectionService.VPNConnectionState;
import com.obrario.appkit.offerwall.AppKitOfferWall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.valvinex.common.internal.logger.ASLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AdConfigManager;
import unnamed.Analytics;
import unnamed.ConnectAdLauncher;
import unnamed.ConnectionMonitor;
import unnamed.ExternalIpLoader;
import unnamed.ExternalIpResponse;
import unnamed.IpCheckCallback;
import unnamed.NetworkRequest;
import unnamed.RequestCanceller;
import unnamed.VpnStateEvent;

import vpn.client.R;
import vpn.client.base.BaseActivity;
import vpn.client.model.VpnServerFlags;

public class WhatIsMyIpActivity extends BaseActivity {

    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.btnRetry) ImageView btnRetry;
    @BindView(R.id.txtIp) TextView txtIp;
    @BindView(R.id.txtAddress) TextView txtAddress;
    @BindView(R.id.flagImg) ImageView flagImg;
    @BindString(R.string.address_name) String resStringAddressName;
    @BindString(R.string.what_is_my_ip_title) String resActivityTitle;
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.tvOsVersionValue) TextView tvOsVersionValue;
    @BindView(R.id.tvPhoneModelValue) TextView tvPhoneModelValue;
    @BindView(R.id.layout_ad) public MatrixNativeAdView layoutAd;

    private final String logTag = WhatIsMyIpActivity.class.getName();
    private AppKitOfferWall offerWall;
    private View bannerView;
    /**
     * Shown in the address line when the lookup fails or returns no IP.
     */
    private final String unknownValue = "N/A";
    /**
     * The request and the cancel call in onDestroy share this tag; both must use the same value
     * for the cancel to reach the in-flight request.
     */
    private final String requestTag = "REQ_CHECK_IP";

    private ExternalIpLoader externalIpLoader;
    private ConnectionMonitor connectionMonitor;

    // static entry points for callbacks outside this class
    public static void showProgress(WhatIsMyIpActivity activity) {
        activity.showProgress();
    }

    public static void showIpInfo(WhatIsMyIpActivity activity, String country, String ipAddress, String city, String region) {
        activity.showIpInfo(country, ipAddress, city, region);
    }

    public static void showError(WhatIsMyIpActivity activity, Throwable throwable) {
        activity.showError(throwable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_what_is_my_ip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus throws if the same subscriber is registered twice; onDestroy
        // unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.offerWall = new AppKitOfferWall(this);
        this.externalIpLoader = new ExternalIpLoader(this);
        this.connectionMonitor = new ConnectionMonitor(this);

        // Runs right after super.onCreate, so the bound views and strings must already be set by
        // then.
        tvToolbarTitle.setText(resActivityTitle);

        bannerView = findViewById(R.id.layout_banner);
        // This only hides the banner; when the config does not ask for that, the banner keeps the
        // visibility set in its layout.
        if (AdConfigManager.getInstance().shouldHideBanner()) {
            bannerView.setVisibility(View.GONE);
        }

        setupToolbar();

        showDeviceInfo();
        fetchExternalIp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the offer wall on every resume, not just once in onCreate.
        offerWall.load();
    }

    @Override
    public void onDestroy() {
        // Releases the helpers first, then stops event delivery, then cancels the tagged request,
        // all before super.onDestroy.
        externalIpLoader.release();
        connectionMonitor.release();
        EventBus.getDefault().unregister(this);
        RequestCanceller.cancel(requestTag);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled like the back key, so externalIpLoader also sees it
        // through onBackPressed.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The loader is told about the back press before super handles it.
        externalIpLoader.onBackPressed();
        super.onBackPressed();
    }

    public void setupToolbar() {
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24dp);
        }
    }

    private void showDeviceInfo() {
        tvOsVersionValue.setText(Build.VERSION.RELEASE);
        tvPhoneModelValue.setText(Build.MODEL);
        // Selecting a TextView lets a marquee ellipsize setting scroll long text; with other
        // ellipsize modes it changes nothing visible.
        tvOsVersionValue.setSelected(true);
        tvPhoneModelValue.setSelected(true);
    }

    @OnClick(R.id.btnRetry)
    public void onViewClicked(View view) {
        fetchExternalIp();
    }

    @OnClick({R.id.banner_el_primary, R.id.banner_el_secondary})
    public void viewOfferWall(View view) {
        Analytics.getInstance().logEvent("appkit_banner_view_click");
        offerWall.show();
    }

    private void fetchExternalIp() {
        // Both indicators are hidden when a fetch starts, so tapping retry hides the retry button
        // until a result or an error arrives.
        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        // The request address is stored Base64 encoded and decoded on every fetch.
        final String url = new String(Base64.decode("aHR0cHM6Ly9pcGxvY2F0aW9uLm1lL215aXA", Base64.DEFAULT));
        // The request has high priority and the shared tag. The work runs on the IO scheduler and
        // results are observed on the main thread, so the callback runs on the thread where views
        // may be changed.
        NetworkRequest.get(url)
                .setPriority(Priority.HIGH).setTag(requestTag)
                .build()
                .getObjectObservable(ExternalIpResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IpCheckCallback(this));
    }

    private void showProgress() {

        ASLogger.i("WhatIsMyIP", "Checking External IP Address...");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showError(Throwable throwable) {

        // Only network library errors carry a code to show. Other throwables skip the message but
        // still reset the screen below.
        if(throwable instanceof ANError) {
            showMessage("Error: (" + ((ANError) throwable).getErrorCode() + ")" );
        }

        if (throwable.getCause() != null) {
            throwable.getCause().printStackTrace();
        }

        // The progress bar is hidden, the address set to N/A and retry shown, so every error
        // leaves a way to fetch again.
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        txtAddress.setText(unknownValue);
        btnRetry.setVisibility(View.VISIBLE);
    }

    private void showIpInfo(String country, String ipAddress, String city, String region) {

        progressBar.setVisibility(View.GONE);
        btnRetry.setVisibility(View.GONE);

        //1. show ip address
        if(TextUtils.isEmpty(ipAddress)) {
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            txtAddress.setText(unknownValue);
            btnRetry.setVisibility(View.GONE);
            return;
        }
        txtIp.setText(ipAddress);

        //2. show flag
        flagImg.setImageResource(VpnServerFlags.get().flag(country));

        //3. show address
        if (TextUtils.isEmpty(region) || region.equals("null")) {
            txtAddress.setText(VpnServerFlags.get().countryName(country));
            return;
        }

        if (TextUtils.isEmpty(city) || city.equals("null")) {
            txtAddress.setText(region);
            return;
        }
        txtAddress.setText(String.format(resStringAddressName, city, region));

        // Reached only when both city and region are present; the two early returns above skip
        // this call.
        ConnectAdLauncher.getInstance().show(this,false,true);
    }

    @Subscribe
    public void onVPNConnectionStateChangedEvent(VpnStateEvent event) {

        VPNConnectionState state = event.getState();

        Log.i(logTag, "onVPNConnectionStateChangedEvent: " + state);

        // A null state is logged above and then ignored.
        if (state == null) {
            return;
        }

        // Only CONNECTED triggers a new lookup; other states leave the displayed values as they
        // are.
        if (state.equals(VPNConnectionState.CONNECTED)) {
            fetchExternalIp();
        }
    }

}
