package evdarix.milibrisreader;

import java.util.HashSet;

/**
 * The debug modes of the recommendation SDK turned on by the app, by key.
 */
public final class DebugController {
    public final HashSet<Integer> enabledDebugKeys = new HashSet<>();
}
