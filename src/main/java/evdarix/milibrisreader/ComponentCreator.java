package evdarix.milibrisreader;

/**
 * Creates a component from the registry of the components it depends on.
 */
public interface ComponentCreator {
    Object createComponent(RepositoryAdapter registry);
}
