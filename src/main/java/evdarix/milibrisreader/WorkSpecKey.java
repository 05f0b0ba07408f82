package evdarix.milibrisreader;

/**
 * Names one run of a work spec: the spec's id and its generation (bumped each time the work is
 * updated).
 */
public final class WorkSpecKey {
    public final String workSpecId;
    public final int generation;

    public WorkSpecKey(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WorkSpecKey)) {
            return false;
        }
        WorkSpecKey key = (WorkSpecKey) other;
        return generation == key.generation && workSpecId.equals(key.workSpecId);
    }

    @Override
    public int hashCode() {
        return workSpecId.hashCode() * 31 + generation;
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ')';
    }
}
