package evdarix.milibrisreader;

/** A node of the layout dependency graph that is told when a node it depends on is resolved. */
public interface Edge {
    void update(Edge source);
}
