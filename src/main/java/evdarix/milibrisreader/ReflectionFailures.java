package evdarix.milibrisreader;

import java.util.Set;

/**
 * The failure blacklist of reflective calls as the future chain names it: the same set as
 * {@link FailureRegistry}.
 */
public final class ReflectionFailures {
    public static final Set<Object> FAILED = FailureRegistry.blacklist;

    private ReflectionFailures() {
    }

    public static void record(Object owner, Throwable error) {
        FailureRegistry.record(owner, error);
    }
}
