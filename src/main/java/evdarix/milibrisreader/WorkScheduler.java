package evdarix.milibrisreader;

/**
 * Hands eligible background work to a scheduling backend. Backends with a limited number of slots
 * get only the work that fits the limit.
 */
public interface WorkScheduler {
    void schedule(WorkSpec... workSpecs);

    boolean hasLimitedSlots();
}
