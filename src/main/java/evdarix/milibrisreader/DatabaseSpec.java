package evdarix.milibrisreader;

/**
 * What a database factory opens: the database's name and its configuration.
 */
public final class DatabaseSpec {
    public final Object name;
    public final Object config;

    public DatabaseSpec(Object name, Object config) {
        this.name = name;
        this.config = config;
    }
}
