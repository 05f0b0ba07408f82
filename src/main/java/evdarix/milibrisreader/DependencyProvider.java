package evdarix.milibrisreader;

/**
 * Lazily hands out one dependency of a component container, as the components library's
 * provider does.
 */
public interface DependencyProvider extends com.google.firebase.inject.Provider<Object> {
}
