package evdarix.milibrisreader;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A future made of several input futures: each value is handed to {@link #collectValue} as its
 * future completes, and once all have, {@link #handleAllCompleted} gives the result. When all
 * must succeed, the first failure or cancellation fails this future.
 */
public abstract class CombinedFutureBase extends FutureBase {
    public ImmutableListBase futures;
    private final boolean allMustSucceed;
    private final boolean collectsValues;
    private AtomicInteger remaining;

    public CombinedFutureBase(ImmutableListBase futures, boolean allMustSucceed, boolean collectsValues) {
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.collectsValues = collectsValues;
    }

    public abstract void releaseResources(int reason);

    public abstract void collectValue(int index, Object value);

    public abstract void handleAllCompleted();

    /** Starts listening to the inputs; subclasses call it once their own state is ready. */
    public final void init() {
        ImmutableListBase inputs = futures;
        if (inputs.isEmpty()) {
            handleAllCompleted();
            return;
        }
        remaining = new AtomicInteger(inputs.size());
        for (int i = 0; i < inputs.size(); i++) {
            ListenableFuture<?> input = (ListenableFuture<?>) inputs.get(i);
            int index = i;
            input.addListener(() -> onInputDone(index, input), MoreExecutors.directExecutor());
        }
    }

    private void onInputDone(int index, ListenableFuture<?> input) {
        if (isDone()) {
            return;
        }
        try {
            Object value = Futures.getDone(input);
            if (collectsValues) {
                collectValue(index, value);
            }
        } catch (ExecutionException e) {
            if (allMustSucceed) {
                setException(e.getCause());
            }
        } catch (CancellationException e) {
            if (allMustSucceed) {
                cancel(false);
            }
        }
        if (remaining.decrementAndGet() == 0 && !isDone()) {
            handleAllCompleted();
            releaseResources(1);
        }
    }
}
