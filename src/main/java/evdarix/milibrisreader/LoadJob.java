package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A load under way: its request, options and listeners, and the result or failure it ended with.
 * No file creates one yet, so no data for it is given.
 */
public final class LoadJob {
    public final Listeners listeners;
    public final Options options;
    public final Request request;
    public Exception failure;
    public Object result;

    public LoadJob(Listeners listeners, Options options, Request request) {
        this.listeners = listeners;
        this.options = options;
        this.request = request;
    }

    /** Ends the job with the given failure. */
    public void fail(Exception exception) {
        failure = exception;
    }

    /** The callbacks told of the job's result, and the scheduler of its timeout. */
    public static final class Listeners {
        public final Object scheduler;
        public final CopyOnWriteArrayList<LoadCallback> callbacks = new CopyOnWriteArrayList<>();

        public Listeners(Object scheduler) {
            this.scheduler = scheduler;
        }
    }

    /** How long a job may wait for its result. */
    public static final class Options {
        public final long timeout;

        public Options(long timeout) {
            this.timeout = timeout;
        }
    }

    /** The request of a job: its timeout and whether it was cancelled. */
    public static final class Request {
        public Object timeoutValue;
        public RequestHandle timeoutFuture;
        private volatile boolean cancelled;

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
