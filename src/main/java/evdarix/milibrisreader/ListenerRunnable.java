package evdarix.milibrisreader;

import java.util.concurrent.Future;

/**
 * One delivery posted to a listener's handler: a DRM event of a notifier (kind 0: keys loaded,
 * 1: keys restored), or, for a future chain (kind 20), passing the cancellation of the pending
 * step on to the chained result, and (kind 22) that of the result on to the chained step.
 */
public final class ListenerRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object target;
    public boolean mayInterrupt;

    public ListenerRunnable(Object notifier, Object listener, int kind) {
        this.kind = kind;
        this.source = notifier;
        this.target = listener;
    }

    public ListenerRunnable(int kind, Object builder, Object result) {
        this.kind = kind;
        this.source = builder;
        this.target = result;
    }

    public ListenerRunnable(int kind, Object builder, Object result, boolean mayInterrupt) {
        this(kind, builder, result);
        this.mayInterrupt = mayInterrupt;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ListenerNotifier notifier = (ListenerNotifier) source;
                ((SessionEventListener) target).onDrmKeysLoaded(notifier.eventType, notifier.callbackSink);
                return;
            }
            case 1: {
                ListenerNotifier notifier = (ListenerNotifier) source;
                ((SessionEventListener) target).onDrmKeysRestored(notifier.eventType, notifier.callbackSink);
                return;
            }
            case 22: {
                if (((Future<?>) target).isCancelled()) {
                    ((Future<?>) ((FutureChainBuilder) source).future).cancel(mayInterrupt);
                }
                return;
            }
            default: {
                Future<?> pending = (Future<?>) ((FutureChainBuilder) source).pendingFuture;
                if (pending.isCancelled()) {
                    ((Future<?>) target).cancel(false);
                }
            }
        }
    }
}
