package evdarix.milibrisreader;

/**
 * State that may hold a list of nodes: whether it is available or hidden, and the list itself.
 */
public interface Flaggable {
    boolean isAvailable();

    BaseEntity asSelf();

    boolean isHidden();
}
