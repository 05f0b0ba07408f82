package evdarix.milibrisreader;

/**
 * A resource shared by reference count: made on first use, closed when the last user lets go.
 */
public interface SharedResource {
    Object create();

    void close(Object instance);
}
