package evdarix.milibrisreader;

/** Gives the node it wraps and can be copied. */
public interface NodeHolder extends Cloneable {
    WrappedNode getNode();

    Object clone();
}
