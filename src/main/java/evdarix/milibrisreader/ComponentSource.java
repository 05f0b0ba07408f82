package evdarix.milibrisreader;

/**
 * Where components are looked up by their type.
 */
public interface ComponentSource {
    Object get(Class type);
}
