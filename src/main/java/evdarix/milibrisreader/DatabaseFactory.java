package evdarix.milibrisreader;

/**
 * Opens the database a spec describes.
 */
public interface DatabaseFactory {
    DatabaseHandle create(DatabaseSpec spec);
}
