package evdarix.milibrisreader;

/** The request a suspended collector has queued while it waits. */
public interface QueuedRequest {
}
