package evdarix.milibrisreader;

/**
 * A node of a parsed value tree. Only nodes holding one scalar answer the scalar accessors.
 */
public abstract class ValueNode {
    public int intValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String stringValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
