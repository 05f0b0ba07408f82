/*
 * Each onResult call makes exactly one subscription to the inherited source, pairing the given
 * MenuSink with callback.
 */
package evdarix.milibrisreader;

/**
 * Subscribes the source with the sink wrapped according to the mode given at construction.
 */
public final class ResultDispatcher extends ResultCallbackBase {

    public final int mode;
    public final ResultMapper callback;

    public ResultDispatcher(ResultSource source, ResultMapper callback, int mode) {
        super(source);
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onResult(MenuSink result) {
        // Mode 0 picks MappingSink, mode 1 picks DelegatingSink with an extra argument of 1, and
        // every other value falls through to ObserverWrapper.
        switch (this.mode) {
            case 0:
                super.source.subscribe(new MappingSink(result, this.callback));
                break;
            case 1:
                super.source.subscribe(new DelegatingSink(result, this.callback, 1));
                break;
            default:
                super.source.subscribe(new ObserverWrapper(3, result, this.callback));
                break;
        }
    }
}
