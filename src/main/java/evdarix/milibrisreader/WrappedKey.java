/*
 * Key that takes equality and hashing only from its ValueSet, so two WrappedKeys are equal exactly
 * when their delegates are equal.
 */
package evdarix.milibrisreader;

public final class WrappedKey extends ValueNode {
    public final ValueSet delegate;

    public WrappedKey() {
        OrderRule order = ValueSet.DEFAULT_ORDER;
        delegate = new ValueSet(false);
    }

    @Override
    public final boolean equals(Object object) {
        return object == this || (object instanceof WrappedKey && ((WrappedKey) object).delegate.equals(delegate));
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }
}
