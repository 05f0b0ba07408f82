package evdarix.milibrisreader;

/** A splitter: its factory makes the iterator over the parts of a text. */
public final class DatabaseConfig {
    public final Object iteratorFactory;

    public DatabaseConfig(IteratorFactory iteratorFactory) {
        this.iteratorFactory = iteratorFactory;
    }
}
