package evdarix.milibrisreader;

import java.util.Map;

/**
 * The targeting SDK's settings the app starts it with; each field stands in for one the server
 * does not give.
 */
public final class RemoteConfigDefaults extends RemoteConfig {
    public RemoteConfigDefaults(String primaryValue, Map entries, String secondaryValue, TcfConfig tcfConfig,
            Boolean primaryFlag, String tertiaryValue, Boolean secondaryFlag) {
        super(primaryValue, entries, secondaryValue, tcfConfig, primaryFlag, tertiaryValue, secondaryFlag);
    }
}
