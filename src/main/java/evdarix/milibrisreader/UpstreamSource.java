package evdarix.milibrisreader;

/**
 * A deferred source built on another one: subclasses subscribe to {@link #source} for each sink.
 */
public abstract class UpstreamSource extends DeferredSource {
    public final DeferredSource source;

    public UpstreamSource(DeferredSource source) {
        this.source = source;
    }
}
