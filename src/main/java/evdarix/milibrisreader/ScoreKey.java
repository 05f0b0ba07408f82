package evdarix.milibrisreader;

/**
 * Key of a scored entry, wrapped by {@link ComparableHolder} so that entries can be queued.
 */
public interface ScoreKey {
}
