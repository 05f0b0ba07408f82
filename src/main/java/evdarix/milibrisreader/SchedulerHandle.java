package evdarix.milibrisreader;

/** Where a mapped stream's work may be handed on to run. */
public interface SchedulerHandle {
}
