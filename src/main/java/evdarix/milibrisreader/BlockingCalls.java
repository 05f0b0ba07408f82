package evdarix.milibrisreader;

import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/** Helpers of the blocking form of a remote call: start it on a future, read the result, cancel on failure. */
public final class BlockingCalls {
    public static final Logger logger = Logger.getLogger(BlockingCalls.class.getName());
    /** The call option that says how the stub makes the call. */
    public static final String callTypeKey = "internal-stub-type";

    private BlockingCalls() {
    }

    /** Starts the call with its one request; the returned future completes with the response. */
    public static CallFuture futureCall(RpcCall call, Object request) {
        CallFuture future = new CallFuture();
        try {
            call.start(request, future);
        } catch (RuntimeException | Error e) {
            cancelAndThrow(call, e);
        }
        return future;
    }

    public static Object getUnchecked(CallFuture future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("Thread interrupted", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    /** Cancels the call and rethrows the failure. */
    public static RuntimeException cancelAndThrow(RpcCall call, Throwable t) {
        try {
            call.cancel(null, t);
        } catch (Throwable e) {
            logger.log(java.util.logging.Level.SEVERE, "RuntimeException encountered while closing call", e);
        }
        if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        throw new AssertionError(t);
    }
}
