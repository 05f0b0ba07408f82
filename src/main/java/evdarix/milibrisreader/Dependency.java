package evdarix.milibrisreader;

/** A member of the layout dependency graph, told through {@link Edge#update} when a node it depends on is resolved. */
public interface Dependency extends Edge {
}
