package vpn.client.model;

import com.caketube.pojo.ServerItem;

/**
 * One row of the location list: a country code and its server count. A count of -1 stands for no
 * specific country (the fastest server).
 */
public class MyServerItem {

    private final String country;
    private final int serversCount;

    public MyServerItem(ServerItem item) {
        this.country = item.getCountry();
        this.serversCount = item.getServers();
    }

    public String getCountry() {
        return country;
    }

    public int getServersCount() {
        return serversCount;
    }
}
