package evdarix.milibrisreader;

import java.util.Map;

/** Gives the custom targeting a screen adds to its ad requests (null for none). */
public interface AdParamsProvider {
    Map<String, String> getCustomTargeting();
}
