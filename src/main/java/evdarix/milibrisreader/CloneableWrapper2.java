/*
 * Exposes the wrapped node through NodeHolder and implements clone by returning the result of the
 * inherited copy().
 */
package evdarix.milibrisreader;

public final class CloneableWrapper2 extends WrapperBase implements NodeHolder {
    public CloneableWrapper2(WrappedNode delegate) {
        super(delegate);
    }

    @Override
    public final WrappedNode getNode() {
        return this.node;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }
}
