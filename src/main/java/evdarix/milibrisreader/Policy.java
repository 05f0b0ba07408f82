package evdarix.milibrisreader;

import java.util.Collections;
import java.util.Set;

/**
 * The fragment strict-mode policy: which violations it reacts to. The default one watches none
 * and only logs.
 */
public final class Policy {
    public static final Policy DEFAULT = new Policy(Collections.<String>emptySet());

    public final Set<String> flags;

    public Policy(Set<String> flags) {
        this.flags = flags;
    }
}
