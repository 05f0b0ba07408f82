package evdarix.milibrisreader;

/**
 * Told how an ad manager's load ended.
 */
public interface AdLoadCallback {
}
