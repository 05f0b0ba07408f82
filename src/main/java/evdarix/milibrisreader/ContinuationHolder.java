package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * A suspended call's continuation that can be resumed once from a callback and cancelled: the
 * suspending code builds it around its intercepted continuation, registers it with the callback
 * source and returns {@link #getResult()}, which is either the result already delivered or the
 * suspension marker.
 */
public class ContinuationHolder implements Continuation {
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    public final int resumeMode;
    public final Continuation delegate;
    /** The dispatched continuation this one may be reused by, which can hold a cancellation back. */
    public final Object waiters;
    private final ArrayList cancelHandlers = new ArrayList();
    private int decision = UNDECIDED;
    private boolean resumed;
    private boolean cancellable;
    private Object state;

    public ContinuationHolder(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
        this.waiters = delegate;
    }

    /** Makes the continuation cancellable; done before handlers are added or the result read. */
    public void initCancellability() {
        this.cancellable = true;
    }

    public void start() {
        initCancellability();
    }

    @Override
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    /**
     * The delivered result when the callback came first (a failure is thrown), else the suspension
     * marker; the result then goes straight to the delegate.
     */
    public Object getResult() {
        Object result;
        synchronized (this) {
            if (this.decision == UNDECIDED) {
                this.decision = SUSPENDED;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            result = this.state;
        }
        Throwable failure = getFailure(result);
        if (failure != null) {
            throw sneakyThrow(failure);
        }
        return result;
    }

    @Override
    public void resumeWith(Object result) {
        boolean dispatch;
        synchronized (this) {
            if (this.resumed) {
                return;
            }
            this.resumed = true;
            this.state = result;
            dispatch = this.decision == SUSPENDED;
            if (!dispatch) {
                this.decision = RESUMED;
            }
        }
        if (dispatch) {
            this.delegate.resumeWith(result);
        }
    }

    public void resumeWithNull(Object ignored) {
        resumeWith(null);
    }

    /** Runs the handler with the cause when the continuation is cancelled before it resumes. */
    public void invokeOnCancellation(Function1 handler) {
        synchronized (this) {
            if (!this.resumed || !(getFailure(this.state) instanceof CancellationException)) {
                this.cancelHandlers.add(handler);
                return;
            }
        }
        handler.invoke(getFailure(this.state));
    }

    /** Cancels a cancellable continuation that has not resumed yet; false when nothing changed. */
    public boolean cancel(Throwable cause) {
        if (!this.cancellable) {
            return false;
        }
        CancellationException exception = cause instanceof CancellationException
                ? (CancellationException) cause : new CancellationException("Continuation cancelled");
        if (cause != null && exception != cause) {
            exception.initCause(cause);
        }
        Object failure = ResultKt.createFailure(exception);
        boolean dispatch;
        synchronized (this) {
            if (this.resumed) {
                return false;
            }
            this.resumed = true;
            this.state = failure;
            dispatch = this.decision == SUSPENDED;
            if (!dispatch) {
                this.decision = RESUMED;
            }
        }
        if (dispatch) {
            this.delegate.resumeWith(failure);
        }
        for (Object handler : this.cancelHandlers) {
            ((Function1) handler).invoke(cause);
        }
        return true;
    }

    public Throwable getFailure(Object state) {
        return state instanceof Result.Failure ? ((Result.Failure) state).exception : null;
    }

    public Object getSuccess(Object state) {
        return state;
    }

    /** The cause this continuation reports when its parent job is cancelled. */
    public Throwable getCancellationCause(JobHandle parent) {
        return parent.getCancellationError();
    }

    /** The cause the cancelled parent job gives this continuation; the parent is the handler's job. */
    public Throwable claim(Object parent) {
        return getCancellationCause((JobHandle) parent);
    }

    /** Whether the continuation is reusable, so that its dispatched continuation may hold a cancellation back. */
    public boolean hasWaiters() {
        return this.resumeMode == 2;
    }

    /** Cancels the continuation with the parent's cause. */
    public void complete(Throwable cause) {
        cancel(cause);
    }

    /** Lets go of the cancellation handlers once the continuation is done with its parent. */
    public void finish() {
        synchronized (this) {
            this.cancelHandlers.clear();
        }
    }

    public String getName() {
        return "CancellableContinuation";
    }

    private static RuntimeException sneakyThrow(Throwable t) {
        ContinuationHolder.<RuntimeException>throwAs(t);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwAs(Throwable t) throws T {
        throw (T) t;
    }
}
