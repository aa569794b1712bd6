// Stand-in for the VPN SDK, which can't be had here: what a connection needs, from getCredentials.
package com.caketube.pojo;

import com.caketube.Protocol;

public class Credentials {
    private final Protocol protocol;
    private final ServerItem server;

    public Credentials(Protocol protocol, ServerItem server) {
        this.protocol = protocol;
        this.server = server;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public ServerItem getServer() {
        return server;
    }
}
