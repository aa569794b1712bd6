package unnamed;

import vpn.client.model.MyServerItem;

/**
 * Told which row of the location list was picked, with the country the list had marked as selected.
 */
public interface CountrySelectListener {

    void onCountrySelected(MyServerItem selected, String selectedCountry);
}
