package evdarix.milibrisreader;

/** Gives the schema it wraps and can be copied. */
public interface CloneableSchema extends Cloneable {
    Schema getSchema();

    Object clone();
}
