package evdarix.milibrisreader;

/**
 * An observer that ignores items and the end of the stream; an error, which nobody handles, is
 * reported as undeliverable.
 */
public final class NoOpObserver implements Observer {
    public final int kind;

    public NoOpObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Object subscription) {
    }

    @Override
    public void onNext(Object item) {
    }

    @Override
    public void onError(Throwable error) {
        ErrorHandler.report(new IllegalStateException("The error was not handled by a subscriber", error));
    }

    @Override
    public void onComplete() {
    }
}
