/*
 * Wraps each downstream MenuSink in a DisposableObserverAdapter of kind 1 and subscribes that
 * wrapper to the upstream source.
 */
package evdarix.milibrisreader;

public final class ObserverAdapter extends UpstreamSource {
    protected ObserverAdapter(DeferredSource source) {
        super(source);
    }

    @Override
    public final void subscribeActual(MenuSink menuSink) {
        source.subscribe(new DisposableObserverAdapter(menuSink, 1));
    }
}
