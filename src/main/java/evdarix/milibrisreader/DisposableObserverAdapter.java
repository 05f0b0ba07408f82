/*
 * Adapts completion signals for a downstream whose type and wording depend on kind: kinds 0 and 1
 * feed a MenuSink, and any other kind feeds a ResultObserver. Completion becomes onComplete for
 * kind 0 and onSuccess(true) for other kinds, while onSuccess always forwards false. The adapter
 * passes itself downstream as the disposable and keeps the accepted upstream handle. Kinds other
 * than 1 replace that handle with DISPOSED once a terminal signal or dispose arrives.
 */
package evdarix.milibrisreader;

public final class DisposableObserverAdapter implements CompletionObserver, DisposableHandle, MenuSink {
    public final Object downstream;

    public DisposableHandle upstream;

    /**
     * Fixed at construction; it picks both the downstream type and whether upstream is reset to
     * DISPOSED.
     */
    public final int kind;

    public DisposableObserverAdapter(Object actual, int kind) {
        this.kind = kind;
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(DisposableHandle d) {

        switch (kind) {
            case 0: {
                // The handle is stored and announced downstream only when DisposalState.validate
                // accepts it against the current upstream.
                if (DisposalState.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((MenuSink) downstream).onSubscribe(this);
                }
                break;
            }
            case 1: {
                if (DisposalState.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((MenuSink) downstream).onSubscribe(this);
                }
                break;
            }
            default:
                if (DisposalState.validate(this.upstream, d)) {
                    this.upstream = d;
                    ((ResultObserver) downstream).onSubscribe(this);
                }
        }

    }

    @Override
    public void dispose() {
        switch (kind) {
            case 0: {
                this.upstream.dispose();
                this.upstream = DisposalState.DISPOSED;
                break;
            }
            case 1: {
                // Kind 1 keeps the old handle after disposing it rather than swapping in DISPOSED.
                this.upstream.dispose();
                break;
            }
            default:
                this.upstream.dispose();
                this.upstream = DisposalState.DISPOSED;
                break;
        }

    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0: {
                this.upstream = DisposalState.DISPOSED;
                ((MenuSink) downstream).onComplete();
                break;
            }
            case 1: {
                ((MenuSink) downstream).onSuccess(true);
                break;
            }
            default:
                this.upstream = DisposalState.DISPOSED;
                ((ResultObserver) downstream).onSuccess(true);
        }

    }

    @Override
    public void onError(Throwable e) {

        switch (kind) {
            case 0:
                this.upstream = DisposalState.DISPOSED;
                ((MenuSink) downstream).onError(e);
                break;
            case 1:
                ((MenuSink) downstream).onError(e);
                break;
            default: {
                this.upstream = DisposalState.DISPOSED;
                ((ResultObserver) downstream).onError(e);
                break;
            }
        }
    }

    @Override
    public void onSuccess(final Object t) {

        // Every kind except 1, including kind 0, takes the ResultObserver branch.
        switch (kind) {
            case 1:
                ((MenuSink) downstream).onSuccess(false);
                break;
            default:
                this.upstream = DisposalState.DISPOSED;
                ((ResultObserver) downstream).onSuccess(false);

        }
    }
}
