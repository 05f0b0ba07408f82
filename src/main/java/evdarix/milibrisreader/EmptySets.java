package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Set;

/** The shared empty set, used as the default of set fields. */
public final class EmptySets {
    public static final Set INSTANCE = Collections.emptySet();

    private EmptySets() {
    }
}
