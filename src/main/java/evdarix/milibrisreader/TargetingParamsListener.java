package evdarix.milibrisreader;

import java.util.HashMap;

/**
 * A screen that adds its own targeting parameters to the ad requests made for it.
 */
public interface TargetingParamsListener {
    void addExtraParams(HashMap params);
}
