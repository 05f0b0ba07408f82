/*
 * Produces a new ContextJob on each create() call, pairing the executor held in
 * ExecutorHolder.instance, after a Checks.checkNotNull call on it, with the stored provider's
 * context.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class ContextBoundFactory implements ComponentSupplier {
    public final LazyProvider contextProvider;

    public ContextBoundFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextJob create() {
        JobExecutor executor = ExecutorHolder.instance;
        Checks.checkNotNull(executor);
        Context context = ((ContextProvider) this.contextProvider).getContext();

        return new ContextJob(executor, context, 1);
    }
}
