package evdarix.milibrisreader;

/**
 * A native ad load: its owner's listener is told of the ads loaded for each request.
 * No file creates one yet, so no data for it is given.
 */
public final class NativeLoadTask {
    public final Owner owner;

    public NativeLoadTask(Owner owner) {
        this.owner = owner;
    }

    /** The loader that started the load, with the listener told of its results. */
    public static final class Owner {
        public final Object listener;

        public Owner(Object listener) {
            this.listener = listener;
        }
    }
}
