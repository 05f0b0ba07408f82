package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rollouts recorded with crash reports, at most {@link #maxEntries} of them. Callers lock on
 * the store around an update and the read that follows it.
 */
public final class RolloutStateStore {
    public final int maxEntries;
    private final List<RolloutAssignment> assignments = new ArrayList<>();

    public RolloutStateStore(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /**
     * Replaces the recorded rollouts with the first {@link #maxEntries} of {@code newAssignments};
     * returns false, changing nothing, when they are the ones already recorded.
     */
    public synchronized boolean updateAssignments(List newAssignments) {
        List<RolloutAssignment> kept = new ArrayList<>();
        for (Object assignment : newAssignments) {
            if (kept.size() >= maxEntries) {
                break;
            }
            kept.add((RolloutAssignment) assignment);
        }
        if (kept.equals(assignments)) {
            return false;
        }
        assignments.clear();
        assignments.addAll(kept);
        return true;
    }

    /** A copy of the recorded rollouts that does not change with later updates. */
    public synchronized List getAssignments() {
        return Collections.unmodifiableList(new ArrayList<>(assignments));
    }
}
