package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ids of the devices that ad requests mark as test devices: the comma-separated
 * "test_devices" ad setting.
 */
public class DeviceListProvider {

    public static List<String> getTestDevices() {
        String devices = AdConfigManager.getInstance().getString("test_devices", "");
        return TextUtils.isEmpty(devices) ? Collections.emptyList() : Arrays.asList(devices.split(","));
    }
}
