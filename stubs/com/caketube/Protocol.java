// Stand-in for the VPN SDK, which can't be had here: the transport a connection asks for.
package com.caketube;

public enum Protocol {
    TCP, UDP
}
