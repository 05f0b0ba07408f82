package evdarix.milibrisreader;

/**
 * A host whose real target is found through {@link HostResolver}.
 */
public interface ResolvableHost {
}
