package unnamed;

/**
 * The ad settings a placement reads: the "_live" key switches a placement and its networks, the
 * key without "_live" holds its unit id, and the "p_" key its network priority.
 */
public interface AdConfig {
    boolean isAdEnabled(String key);

    boolean isAdMobEnabled(String key);

    boolean isSmaxEnabled(String key);

    boolean isUnityEnabled(String key);

    String getAdUnitId(String key);

    String getAdUnitId(String key, String defaultValue);

    String getAdPriority(String key);

    /** The priority of placements that have none of their own. */
    String getAdPriority();
}
