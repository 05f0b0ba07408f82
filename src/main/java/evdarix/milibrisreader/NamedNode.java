package evdarix.milibrisreader;

/**
 * An element of an animation tree that a key path can reach by its name.
 */
public interface NamedNode {
    String getName();
}
