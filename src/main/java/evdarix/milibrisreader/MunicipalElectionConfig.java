package evdarix.milibrisreader;

/**
 * Push settings of the municipal election results: a followed city's push topic is this prefix
 * followed by the city's INSEE code.
 */
public final class MunicipalElectionConfig {
    public static final String cityTopicPrefix = ElectionConstants.CITY_KEY_PREFIX;

    private MunicipalElectionConfig() {
    }
}
