package evdarix.milibrisreader;

/** A node a wrapper gives access to. */
public interface WrappedNode {
}
