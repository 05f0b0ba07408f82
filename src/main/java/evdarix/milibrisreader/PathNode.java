/*
 * Links named nodes into a chain toward a root; depth is 1 at a node without a parent.
 */
package evdarix.milibrisreader;

public final class PathNode {
    public final int depth;
    public final String name;
    public final PathNode parent;

    public PathNode(String name, PathNode parent) {
        this.name = name;
        this.parent = parent;
        this.depth = parent != null ? parent.depth + 1 : 1;
    }
}
