/*
 * Wraps a Schema, returns the held schema, and implements clone by calling the inherited duplicate
 * method.
 */
package evdarix.milibrisreader;

public final class CloneableWrapper extends BaseSchemaWrapper implements CloneableSchema {
    public CloneableWrapper(Schema schema) {
        super(schema);
    }

    @Override
    public final Schema getSchema() {
        return this.schema;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }
}
