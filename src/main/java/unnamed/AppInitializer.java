package unnamed;

/** Start-up work that runs once per process: the ad settings are read before any screen asks. */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init() {
        AdConfigManager.getInstance();
    }
}
