/*
 * Transforms the result of an input future once it is done. run reads the input with Guava's
 * Futures.getDone, passes it with the stored function to the subclass's doTransform, and hands the
 * output to setResult; if the input failed or was cancelled, it records that on this future
 * instead. The inputFuture and function fields are the state shared with afterDone and
 * pendingToString, and run clears them as it goes, so a later run finds nothing to do.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public abstract class AbstractTransformingFuture extends BaseMessageContainer implements Runnable{

    public static final int NO_FLAGS = 0;
    public ListenableFuture2 inputFuture;
    public Object function;

    public abstract Object doTransform(Object function, Object input) throws IOException, ServiceCallException, RequestFailedException, ConfigException2, JSONException;
    public abstract void setResult(Object result);

    @Override
    public final void run() {
        ListenableFuture2 localInputFuture = this.inputFuture;
        Object localFunction = this.function;
        boolean cancelled = this.isCancelled();

        // A second run, or a run after afterDone, sees the cleared fields and returns here without
        // touching the result.
        cancelled= ((cancelled || localInputFuture == null) || localFunction == null)?true:false;
        if (cancelled) {
            return;
        } else {
            // Cleared before the input is read, so afterDone, which passes inputFuture to
            // propagateCancellation, gets null once run has taken over.
            this.inputFuture = null;
            if (localInputFuture.isCancelled()) {
                this.setFuture(localInputFuture);
                return;
            } else {
                Object sourceResult;
                try {
                    sourceResult = com.google.common.util.concurrent.Futures.getDone(localInputFuture);
                } catch (CancellationException e) {
                    // A cancelled input cancels this future too, without interrupting.
                    this.cancel(false);
                    return;
                } catch (ExecutionException e) {
                    // Stores the input's own failure rather than the ExecutionException wrapper.
                    this.setException(e.getCause());
                    return;
                } catch (Exception e) {
                    this.setException(e);
                    return;
                } catch (Error e) {
                    this.setException(e);
                    return;
                }

                Object transformed;
                try {
                    transformed = this.doTransform(localFunction, sourceResult);
                } catch (Throwable t) {
                    try {
                        if (t instanceof InterruptedException) {
                            // Restores the interrupt flag that catching InterruptedException would
                            // otherwise clear.
                            Thread.currentThread().interrupt();
                        }
                        this.setException(t);
                    } finally {
                        // In finally so the function is dropped even if setException throws.
                        this.function = null;
                    }
                    return;
                }
                this.function = null;
                this.setResult(transformed);
            }
        }
    }

    @Override
    public final void afterDone() {
        this.propagateCancellation(this.inputFuture);
        this.inputFuture = null;
        this.function = null;
    }

    @Override
    public final String pendingToString() {
        ListenableFuture2 future = this.inputFuture;
        Object currentFunction = this.function;
        String superString = super.pendingToString();
        String prefix;
        if (future != null) {
            String futureString = future.toString();
            int length = futureString.length();
            StringBuilder builder = new StringBuilder(length + 16);

            prefix = StringUtils.concat(builder, "inputFuture=[", futureString, "], ");
        } else {
            prefix = "";
        }

        // With the input printing as F and the function as G, this returns "inputFuture=[F],
        // function=[G]" and drops superString. Once the function is gone it returns the prefix
        // plus superString, or null whenever superString is null, even if a prefix was built.
        if (currentFunction != null) {
            int length = prefix.length();
            String functionString = currentFunction.toString();
            int capacity = functionString.length() + (length + 10);

            return AnalyticsParams.appendAll(new StringBuilder(capacity + 1), prefix, "function=[", functionString, "]");
        } else if (superString != null) {
                return prefix.concat(superString);
        } else {
            return null;
        }
    }
    public AbstractTransformingFuture(final ListenableFuture2 listenableFuture2, final Object o) {
        // getClass() throws NullPointerException on a null input future; a null function is
        // accepted and only makes run return early.
        listenableFuture2.getClass();
        this.inputFuture = listenableFuture2;
        this.function = o;
    }
}
