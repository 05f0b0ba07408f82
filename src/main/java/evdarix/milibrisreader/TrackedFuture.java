package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** The future of a named task: completes as the task's chained future does. */
public final class TrackedFuture extends AbstractFuture<Object> {
    public final Object task;
    public final String name;

    public TrackedFuture(Object task, String name, ListenableFuture<?> chained) {
        this.task = task;
        this.name = name;
        setFuture(chained);
    }

    @Override
    protected String pendingToString() {
        return "task=[" + name + "]";
    }
}
