package app;

import android.app.Application;

import com.caketube.AFClientService;

/**
 * The application object. It holds the VPN SDK's client, which every screen reaches through
 * getInstance().getClientService().
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    private AFClientService clientService;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        clientService = new AFClientService(this);
    }

    public AFClientService getClientService() {
        return clientService;
    }
}
