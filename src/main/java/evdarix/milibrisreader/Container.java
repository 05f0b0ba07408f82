package evdarix.milibrisreader;

/**
 * Gives the components a component depends on, by type.
 */
public interface Container {
    Object get(Class type);
}
