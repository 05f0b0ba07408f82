package evdarix.milibrisreader;

/**
 * Marks the application object whose database the favourite synchronisation writes to.
 */
public interface DatabaseAccessProvider {
}
