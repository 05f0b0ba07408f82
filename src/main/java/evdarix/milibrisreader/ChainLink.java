package evdarix.milibrisreader;

/**
 * Passes the outcome of one task on to the task chained after it.
 */
public final class ChainLink implements LoadErrorListener {
    public final ListenableTask source;
    public final ListenableTask next;

    public ChainLink(ListenableTask source, ListenableTask next) {
        this.source = source;
        this.next = next;
    }

    @Override
    public final void onLoadError(Exception exc, Object result, Holder2 holder) {
        next.setResult(exc, result, holder);
    }
}
