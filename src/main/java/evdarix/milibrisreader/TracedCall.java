package evdarix.milibrisreader;

/** Work run inside a named trace section, with the dependencies it needs. */
public interface TracedCall {
    Object runTraced(DependencyProvider dependencies);
}
