// Stand-in for the VPN SDK, which can't be had here: one server location and its server count.
package com.caketube.pojo;

public class ServerItem {
    private String country;
    private int servers;

    public ServerItem(String country, int servers) {
        this.country = country;
        this.servers = servers;
    }

    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}
