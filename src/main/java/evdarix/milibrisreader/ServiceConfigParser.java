package evdarix.milibrisreader;

import java.util.Map;

/** Parses a channel's service config, given as parsed JSON, into the config the channel uses. */
public interface ServiceConfigParser {
    Object parseServiceConfig(Map<String, ?> rawServiceConfig);
}
