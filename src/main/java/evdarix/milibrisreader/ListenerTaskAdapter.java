/*
 * Turns a source into a completable subscription. Mode 0 treats the source as a pair of a task and
 * an executor and signals the subscriber through a TaskCompletionObserver. Any other mode
 * subscribes to an Observable2 through a DisposableObserverAdapter.
 */
package evdarix.milibrisreader;

import java.util.concurrent.Executor;

public final class ListenerTaskAdapter extends CompletableBase {
    public final int mode;
    public final Object source;

    @Override
    public final void subscribeObserver(final MenuSink menuSink) {

        switch (this.mode) {
            case 0:
                final TaskCompletionObserver observer = new TaskCompletionObserver(menuSink);
                // onSubscribe runs before the listeners are registered, so the subscriber holds
                // the observer before any callback can arrive.
                menuSink.onSubscribe(observer);
                try {
                    final TaskDispatcher2 taskDispatcher2 = (TaskDispatcher2) this.source;
                    final TaskHandle task = (TaskHandle) taskDispatcher2.first;
                    final Executor executor = (Executor) taskDispatcher2.second;
                    task.addFailureListener(executor, new SuccessCallbackAdapter(observer));
                    task.addCancelListener(executor, new SuccessCallbackAdapter(observer));
                }
                catch (Throwable t){
                    // After ErrorUtils.throwIfFatal, a failure while registering the listeners is
                    // passed to the subscriber through onError.
                    ErrorUtils.throwIfFatal(t);
                    observer.onError(t);
                }
                break;
            default:
                ((Observable2) this.source).safeSubscribe(new DisposableObserverAdapter(menuSink,  0));
        }
    }

    public ListenerTaskAdapter(Object source, int caseIndex) {
        super();
        this.mode = caseIndex;
        this.source = source;
    }
}
