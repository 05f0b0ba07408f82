package evdarix.milibrisreader;

/** Registers a component whose creation is traced; {@link #delegate} does the creating. */
public final class TracedRegistrar {
    public final TracedCall delegate;

    public TracedRegistrar(TracedCall delegate) {
        this.delegate = delegate;
    }
}
