package evdarix.milibrisreader;

/**
 * Hands the outcome of one task on to another: the failure or the result of {@link #source}
 * completes {@link #target}.
 */
public final class ForwardingCallback implements LoadErrorListener {
    public final int variant;
    public final ListenableTask source;
    public final ListenableTask target;

    public ForwardingCallback(int variant, ListenableTask source, ListenableTask target) {
        this.variant = variant;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onLoadError(Exception exc, Object obj, Holder2 holder2) {
        target.setResult(exc, obj, holder2);
    }
}
