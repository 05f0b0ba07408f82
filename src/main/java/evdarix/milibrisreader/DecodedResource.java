package evdarix.milibrisreader;

/**
 * A decoded image resource with its memory size; recycled when the loader no longer needs it.
 */
public interface DecodedResource {
    Object get();

    int getSize();

    void recycle();
}
