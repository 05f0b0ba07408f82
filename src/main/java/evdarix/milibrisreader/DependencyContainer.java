package evdarix.milibrisreader;

/**
 * Gives the components registered under a type key (qualifier and type) to the component
 * factories; null when none is.
 */
public interface DependencyContainer {
    Object get(TypeKey key);
}
