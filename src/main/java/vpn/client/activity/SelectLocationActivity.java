/*
 * Lists the countries the user can connect through, marks the one in use, and reports the user's
 * pick over the event bus. onCreate reads the current country from the client service. It then
 * builds the adapter with a listener that routes taps to onCountrySelected, requests the server
 * list and builds an interstitial. A pick posts a SelectLocationEvent with the chosen code, the
 * list's marked country and the auto-connect flag from the launching intent, then closes the
 * screen. onResume loads, shows or reloads the interstitial depending on its state.
 */
package vpn.client.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.MainApplication;

import butterknife.BindView;

import com.admatrix.channel.admob.AdMobInterstitialOptions;
import com.admatrix.channel.appkit.SMAXInterstitialOptions;
import com.admatrix.channel.unity.UnityInterstitialOptions;
import com.admatrix.interstitial.MatrixInterstitialAd;
import com.caketube.pojo.ServerItem;
import com.google.gson.Gson;

import unnamed.AdConfigManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.ServerCallback;
import unnamed.CountriesAdapter;
import unnamed.CountrySelectListener;
import unnamed.DeviceListProvider;

import vpn.client.R;
import vpn.client.base.BaseActivity;
import vpn.client.event.SelectLocationEvent;
import vpn.client.model.MyServerItem;

public class SelectLocationActivity extends BaseActivity {

    /**
     * Intent extra read once in onCreate; when the launcher omits it, the flag is false and every
     * event posted from this screen reports no auto-connect.
     */
    public static final String KEY_AUTO_CONNECT = "auto_connect";

    @BindView(R.id.progressBarCard)
    public ProgressBar mProgressBar;

    @BindView(R.id.nodataView)
    public View mNodataView;

    private CountrySelectListener listener;

    @BindView(R.id.countriesListView)
    RecyclerView countriesListView;

    private CountriesAdapter adapter;

    /**
     * Starts as an empty string so the adapter gets a non-null mark when no server is current.
     */
    private String country = "";

    private boolean autoConnect;

    /**
     * Static accessors expose the private adapter and country to code that holds an activity
     * reference.
     */
    public static CountriesAdapter getAdapter(SelectLocationActivity activity) {
        return activity.adapter;
    }

    public static String getCountry(SelectLocationActivity activity) {
        return activity.country;
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        toolbarTitle.setText(getString(R.string.select_a_location));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the client service has no current server, in which case country keeps its
        // empty default.
        ServerItem server = MainApplication.getInstance().getClientService().getCountry();
        if (server != null) {
            country = server.getCountry();
        }
        autoConnect = getIntent().getBooleanExtra(KEY_AUTO_CONNECT, false);

        listener = (selected, selectedCountry) -> onCountrySelected(selected, selectedCountry);
        adapter = new CountriesAdapter(this, listener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        countriesListView.setLayoutManager(layoutManager);
        countriesListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The mark uses the service's country, because loadServers replaces the field only
        // afterwards and the adapter is not told again here.
        adapter.setSelectedCountry(country);
        countriesListView.setAdapter(adapter);

        loadServers();
        loadInterstitialAd();
    }

    private void onCountrySelected(MyServerItem selected, String selectedCountry) {
        // A null item is ignored and the screen stays open, so no event is posted.
        if (selected == null) return;
        String code = selected.getCountry();
        // An item with a server count of -1 selects no specific country
        if (selected.getServersCount() == -1) {
            code = "";
        }
        Log.i("VPNProxy", "Country select: " + code);
        // The code is empty for the -1 item. The second argument is the country the list had
        // marked as selected, passed through as received.
        EventBus.getDefault().post(new SelectLocationEvent(code, selectedCountry, autoConnect));
        finish();
    }


    private void loadServers() {
        // The request starts before the saved server is read, and the callback gets this activity.
        MainApplication.getInstance().getClientService().getServers(new ServerCallback(this), this);
        // getSavedServer reads and parses preferences on each call, so this branch parses the JSON
        // twice. With no saved entry the field becomes empty even if the client service had a
        // country.
        if (getSavedServer() != null) {
            country = getSavedServer().getCountry();
        } else {
            country = "";
        }
    }

    public ServerItem getSavedServer() {
        // A missing key and a stored empty string both return null without parsing; any other
        // string is parsed by Gson into a ServerItem.
        String json = getSharedPrefs().getString("country_key_ng", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, ServerItem.class);
        }
    }

    private SharedPreferences getSharedPrefs() {
        return getSharedPreferences("NORTHGHOST_SHAREDPREFS_KEY", MODE_PRIVATE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_a_location;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the ad if absent so the state checks below have an instance to call.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        // Not loaded: start a load and return without showing. Loaded and already shown: reload
        // for a later resume. Loaded and not shown: show it now. So the first resume after
        // onCreate normally only starts the load.
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.load();
            return;
        }
        if (interstitialAd.isAdShowed()) {
            interstitialAd.reload();
        } else {
            interstitialAd.show();
        }
    }

    /**
     * Assigned only by loadInterstitialAd; onResume dereferences it after its null check.
     */
    private MatrixInterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // Each ad channel gets its own enable flag from AdConfigManager under the same live key,
        // the unit id lookup carries a fallback default, and the priority setting orders the
        // channels. The built ad is not loaded here; onResume loads it.
        MatrixInterstitialAd.Builder builder = new MatrixInterstitialAd.Builder(this)
                .setEnabled(AdConfigManager.getInstance().isAdEnabled("it_select_country_resume_live"))
                .setAdMobOptions(new AdMobInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isAdMobEnabled("it_select_country_resume_live"))
                        .setAdUnitId(AdConfigManager.getInstance().getAdUnitId("it_select_country_resume",
                                "Y2EtYXBwLXB1Yi0wMDAwMDAwMDAwMDAwMDAwLzAwMDAwMDAwMDA="))
                        .setDeviceList(DeviceListProvider.getTestDevices())
                        .build())
                .setSMAXOptions(new SMAXInterstitialOptions.Builder()
                        .setEnabled(AdConfigManager.getInstance().isSmaxEnabled("it_select_country_resume_live"))
                        .build())
                .setUnityOptions(new UnityInterstitialOptions.Builder()
                        .setAdUnitId("video")
                        .setEnabled(AdConfigManager.getInstance().isUnityEnabled("it_select_country_resume_live"))
                        .build())
                .setAdPriority(AdConfigManager.getInstance().getAdPriority("p_it_select_country_resume"))
                .setAdPlacementName("select_country_resume");
        interstitialAd = builder.build();
    }

}
