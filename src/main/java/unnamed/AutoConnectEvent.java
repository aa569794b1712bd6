package unnamed;

/** A sticky request, posted on the event bus, that the main screen connect the VPN. */
public class AutoConnectEvent {
}
