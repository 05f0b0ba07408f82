package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A launched coroutine seen from outside: it can be started, cancelled and asked whether it has
 * completed. The body runs on the starting thread until it first suspends; a lazy job waits for
 * {@link #run()}.
 */
public class Job extends CoroutineBase {
    private Object pendingReceiver;
    private BinaryFunction pendingBlock;
    public volatile boolean cancelled;

    public Job(CoroutineContext context, boolean active) {
        super(context, active);
    }

    /** Starts the block with this job as its completion, or keeps it for later when lazy. */
    public void start(CoroutineStart start, Object receiver, BinaryFunction block) {
        if (start == CoroutineStart.LAZY) {
            deferStart(receiver, block);
            return;
        }
        startBlock(receiver, block);
    }

    /** Keeps the block to start on the first {@link #run()}. */
    protected final void deferStart(Object receiver, BinaryFunction block) {
        pendingReceiver = receiver;
        pendingBlock = block;
    }

    @Override
    public void run() {
        BinaryFunction block = pendingBlock;
        if (block != null) {
            pendingBlock = null;
            startBlock(pendingReceiver, block);
        }
    }

    private void startBlock(Object receiver, BinaryFunction block) {
        if (cancelled) {
            return;
        }
        Object outcome;
        try {
            outcome = block.invoke(receiver, this);
        } catch (Throwable t) {
            outcome = kotlin.ResultKt.createFailure(t);
        }
        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            resumeWith(outcome);
        }
    }

    @Override
    public void resumeWith(Object outcome) {
        if (!completed) {
            super.resumeWith(outcome);
        }
    }

    /** Cancels the job; a job already completed keeps its result. */
    public void cancel(CancellationException cause) {
        if (completed) {
            return;
        }
        cancelled = true;
        pendingBlock = null;
        super.resumeWith(kotlin.ResultKt.createFailure(cause != null ? cause : new CancellationException("Job was cancelled")));
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isActive() {
        return !completed;
    }
}
