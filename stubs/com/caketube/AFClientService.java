// Stand-in for the VPN SDK's client, which can't be had here (its server is not reachable).
// Login always succeeds anonymously; the server list is read from the file that the system
// property "caketube.servers" names (default stubs/servers.json); the chosen country is kept in
// the SharedPreferences the app reads it from.
package com.caketube;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caketube.pojo.Credentials;
import com.caketube.pojo.ServerItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class AFClientService {
    public static final String SERVERS_FILE_PROPERTY = "caketube.servers";
    private static final String PREFS = "NORTHGHOST_SHAREDPREFS_KEY";
    private static final String KEY_COUNTRY = "country_key_ng";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private String user;

    public AFClientService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void login(String token, String method, ResponseCallback<String> callback) {
        user = method;
        handler.post(() -> callback.success(user));
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public void logout() {
        user = null;
    }

    public ServerItem getCountry() {
        String json = prefs().getString(KEY_COUNTRY, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ServerItem.class);
    }

    public void setCountry(ServerItem country) {
        prefs().edit().putString(KEY_COUNTRY, country == null ? "" : gson.toJson(country)).apply();
    }

    public void getCredentials(Protocol protocol, ResponseCallback<Credentials> callback) {
        if (!isLoggedIn()) {
            handler.post(() -> callback.failure(new IllegalStateException("not logged in")));
            return;
        }
        Credentials credentials = new Credentials(protocol, getCountry());
        handler.post(() -> callback.success(credentials));
    }

    public void getServers(ResponseCallback<List<ServerItem>> callback, Context context) {
        String file = System.getProperty(SERVERS_FILE_PROPERTY, "stubs/servers.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<ServerItem> servers = gson.fromJson(reader, new TypeToken<List<ServerItem>>() { }.getType());
            handler.post(() -> callback.success(servers));
        } catch (Exception e) {
            handler.post(() -> callback.failure(e));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
