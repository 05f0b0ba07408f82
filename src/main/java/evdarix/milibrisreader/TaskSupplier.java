/*
 * Loads work by submitting a TaskCallable to the given executor and reports a type code, both
 * picked by kind.
 */
package evdarix.milibrisreader;

public final class TaskSupplier implements TaskSource {
    public final int kind;
    public final TaskExecutor source;
    public final FallbackSource fallback;

    public TaskSupplier(TaskExecutor executor, FallbackSource fallbackSource, int kind) {
        this.kind = kind;
        this.source = executor;
        this.fallback = fallbackSource;
    }

    @Override
    public final ListenableFuture2 load() {
        int kind = this.kind;
        TaskExecutor source = this.source;
        // Kind 0 submits callable kind 14 and reports type 5; every other kind submits 24 and
        // reports 21.
        switch (kind) {
            case 0: return source.submit(new TaskCallable(this, 14));
            default: return source.submit(new TaskCallable(this, 24));
        }
    }

    @Override
    public final int getType() {
        switch (kind) {
            case 0: return 5;
            default: return 21;
        }
    }
}
