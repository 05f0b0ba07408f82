package evdarix.milibrisreader;

/**
 * Shared provider object whose role is chosen by {@link #variant}: {@link #PRIMARY} supplies the
 * home executors, {@link #ONE} converts the body of calls declared to return nothing, and the
 * numbered instances serve the media pools and loaders that create them.
 */
public final class SwitchedProvider implements Converter {
    public static final SwitchedProvider PRIMARY = new SwitchedProvider(0);
    public static final SwitchedProvider ONE = new SwitchedProvider(1);

    public final int variant;

    public SwitchedProvider(int variant) {
        this.variant = variant;
    }

    /** A call declared to return nothing has no response object. */
    @Override
    public NetworkResponse convert(ConvertInput input) {
        return null;
    }
}
