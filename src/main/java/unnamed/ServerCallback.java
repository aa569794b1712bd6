package unnamed;

import android.util.Log;
import android.view.View;

import com.caketube.ResponseCallback;
import com.caketube.pojo.ServerItem;

import java.util.ArrayList;
import java.util.List;

import vpn.client.activity.SelectLocationActivity;
import vpn.client.model.MyServerItem;

/**
 * The VPN service's server locations for the select-location screen: they fill its list and the
 * progress gives way to the list, or to the no-data view when there are none or the request failed.
 */
public class ServerCallback implements ResponseCallback<List<ServerItem>> {

    private final SelectLocationActivity activity;

    public ServerCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<ServerItem> response) {
        List<MyServerItem> servers = new ArrayList<>();
        for (ServerItem item : response) {
            servers.add(new MyServerItem(item));
        }
        SelectLocationActivity.getAdapter(activity).setServers(servers);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.mNodataView.setVisibility(servers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void failure(Exception e) {
        Log.e("VPNProxy", "Servers not loaded: " + e);
        activity.mProgressBar.setVisibility(View.GONE);
        activity.mNodataView.setVisibility(View.VISIBLE);
    }
}
