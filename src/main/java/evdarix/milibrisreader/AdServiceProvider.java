package evdarix.milibrisreader;

/** Gives the ads service connection, once resolved. */
public interface AdServiceProvider {
    Object provide();
}
