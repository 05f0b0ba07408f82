package evdarix.milibrisreader;

/** Base of the wrappers of a schema; a copy shares the schema. */
public abstract class BaseSchemaWrapper implements Cloneable {
    protected final Schema schema;

    public BaseSchemaWrapper(Schema schema) {
        this.schema = schema;
    }

    /** A shallow copy of this wrapper. */
    protected final Object duplicate() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
