package evdarix.milibrisreader;

/** Base of the bridges, holding the schema version they were built for. */
public abstract class AbstractSchema {
    public final int version;

    protected AbstractSchema(int version) {
        this.version = version;
    }
}
