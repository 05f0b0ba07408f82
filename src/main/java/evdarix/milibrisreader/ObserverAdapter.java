package evdarix.milibrisreader;

public final class ObserverAdapter extends UpstreamSource {
    protected ObserverAdapter() {
        super(null);
    }

    @Override
    public final void subscribeActual(MenuSink menuSink) {
        // Each subscriber gets its own adapter wrapped around the upstream source.
        DisposableObserverAdapter disposableObserverAdapter = new DisposableObserverAdapter(menuSink, 1);
        source.subscribe(disposableObserverAdapter);
    }
}
