package evdarix.milibrisreader;

/**
 * Owner told about the pending and completed entries of a {@link SyncState}.
 */
public interface StateDelegate {
}
