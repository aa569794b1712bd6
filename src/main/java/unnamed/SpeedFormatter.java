package unnamed;

import java.util.Locale;

/** Shows a download speed given in bytes per second, e.g. 1536 as "1.5 KB/s". */
public class SpeedFormatter {
    private static final String[] UNITS = {"KB/s", "MB/s", "GB/s"};

    public static String format(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + " B/s";
        }
        double value = bytesPerSecond / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
