package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;
import java.io.Closeable;
import java.util.ArrayDeque;

/**
 * Dispatcher backed by its own scheduler threads; it can be closed, and hands out views of itself
 * that run at most a given number of blocks at once.
 */
public abstract class SchedulerDispatcherBase extends ContextInterceptor implements Closeable {

    @Override
    public ContextInterceptor limitedParallelism(int parallelism) {
        return new LimitedView(this, parallelism);
    }

    @Override
    public abstract void close();

    /** Queues blocks and passes at most {@code parallelism} of them to the dispatcher at a time. */
    static final class LimitedView extends ContextInterceptor {
        private final ContextInterceptor dispatcher;
        private final int parallelism;
        private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
        private int running;

        LimitedView(ContextInterceptor dispatcher, int parallelism) {
            this.dispatcher = dispatcher;
            this.parallelism = parallelism;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            synchronized (queue) {
                queue.add(block);
                if (running >= parallelism) {
                    return;
                }
                running++;
            }
            dispatcher.dispatch(context, () -> drain());
        }

        /** Runs queued blocks until none is left, then frees its slot. */
        private void drain() {
            while (true) {
                Runnable next;
                synchronized (queue) {
                    next = queue.poll();
                    if (next == null) {
                        running--;
                        return;
                    }
                }
                next.run();
            }
        }

        @Override
        public ContextInterceptor limitedParallelism(int limit) {
            return limit >= parallelism ? this : new LimitedView(this, limit);
        }
    }
}
