package vpn.client;

public final class BuildConfig {
    public static final String APPLICATION_ID = "vpn.client";
    public static final String VERSION_NAME = "1.0";
}
