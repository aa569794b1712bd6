package unnamed;

import com.caketube.pojo.ServerItem;

/** Posted on the event bus when the main screen applies a new server country (null: the fastest). */
public class CountryChangedEvent {
    private final ServerItem country;

    public CountryChangedEvent(ServerItem country) {
        this.country = country;
    }

    public ServerItem getCountry() {
        return country;
    }
}
