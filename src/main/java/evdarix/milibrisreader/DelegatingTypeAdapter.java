package evdarix.milibrisreader;

/**
 * A JSON type adapter that hands serialization on to another adapter.
 */
public abstract class DelegatingTypeAdapter extends JsonTypeAdapter {
    /** The adapter that does the actual work. */
    public abstract JsonTypeAdapter getDelegate();
}
