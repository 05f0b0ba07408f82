package evdarix.milibrisreader;

/**
 * Scheduler of a reader component's work.
 */
public interface ComponentScheduler {
}
