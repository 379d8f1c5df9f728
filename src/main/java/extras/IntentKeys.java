package extras;

/**
 * Names of intent extras shared between screens.
 */
public enum IntentKeys {
    FLIGHT_INFO("flight_info");

    private final String key;

    IntentKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
