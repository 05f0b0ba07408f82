package evdarix.milibrisreader;

/**
 * Fixed data of the election results feature: the elections covered, the cities offered before
 * any search (the ten largest towns by INSEE code) and the prefix of a city's push category.
 */
public final class ElectionConstants {
    public static final String[] ELECTION_IDS = {"municipales::2026"};

    public static final String[] PRESELECTED_CITY_CODES = {
            "75056", "13055", "69123", "31555", "06088",
            "44109", "34172", "67482", "33063", "59350",
    };

    /** Followed by the city's INSEE code, names the push category of that city's results. */
    public static final String CITY_KEY_PREFIX = "election_city_";

    private ElectionConstants() {
    }
}
