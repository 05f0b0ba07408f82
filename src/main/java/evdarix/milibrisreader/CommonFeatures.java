package evdarix.milibrisreader;

import java.util.HashSet;

/**
 * Features of the recommendation SDK turned on for its major version, by name.
 */
public final class CommonFeatures {
    public HashSet<String> featuresToBeImplemented;
}
