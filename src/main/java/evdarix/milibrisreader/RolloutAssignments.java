package evdarix.milibrisreader;

import java.util.HashSet;

/**
 * The rollouts the app is in after a remote-config fetch, as {@link RolloutEntry} values.
 */
public final class RolloutAssignments {
    public final HashSet assignments;

    public RolloutAssignments(HashSet assignments) {
        this.assignments = assignments;
    }
}
