package vpn.client.event;

import android.text.TextUtils;

/**
 * A location picked on the select-location screen: its country code (empty for no specific
 * country), the country the list had marked as selected, and whether to connect straight away.
 */
public class SelectLocationEvent {
    private final String countryCode;
    private final String selectedCountry;
    private final boolean autoConnect;

    public SelectLocationEvent(String countryCode, String selectedCountry, boolean autoConnect) {
        this.countryCode = countryCode;
        this.selectedCountry = selectedCountry;
        this.autoConnect = autoConnect;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** True when the pick is the country that was already selected. */
    public boolean isCountrySelected() {
        return TextUtils.equals(countryCode, selectedCountry);
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }
}
