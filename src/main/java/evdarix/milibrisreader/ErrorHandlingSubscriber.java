/*
 * Passes each error decision to the predicate from getValue, and on error emits that same value to
 * the downstream subscriber instead of the throwable. It always reports itself as recoverable.
 */
package evdarix.milibrisreader;

public final class ErrorHandlingSubscriber extends ErrorSubscriberBase implements ChildFailureHandler {

    public final DownstreamSubscriber downstream;

    public ErrorHandlingSubscriber(DownstreamSubscriber downstreamSubscriber) {
        this.downstream = downstreamSubscriber;
    }

    @Override
    public final boolean handle(Throwable th) {
        return this.getValue().test(th);
    }

    @Override
    public final boolean isRecoverable() {
        return true;
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.emit(this.getValue());
    }
}
