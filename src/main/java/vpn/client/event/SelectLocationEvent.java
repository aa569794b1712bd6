package vpn.client.event;

import android.text.TextUtils;

/**
 * A location picked on the select-location screen: its country code (empty for no specific
 * country), the country the list had marked as selected, and whether to connect straight away.
 */
public class SelectLocationEvent {
    private final String countryName;
    private final String country;
    private final boolean autoConnect;

    public SelectLocationEvent(String countryName, String country, boolean autoConnect) {
        this.countryName = countryName;
        this.country = country;
        this.autoConnect = autoConnect;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountry() {
        return country;
    }

    /** True when the pick is the country that was already selected. */
    public boolean isCountrySelected() {
        return TextUtils.equals(countryName, country);
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }
}
