package evdarix.milibrisreader;

/**
 * An SQLite database opened on demand for a configuration, closed when no longer used.
 */
public interface DatabaseHandle extends ManagedResource {
}
