package evdarix.milibrisreader;

/**
 * Turns a map entry's value into the value a transforming map shows for it.
 */
public interface ValueTransformer {
    Object transform(Object key, Object value);
}
