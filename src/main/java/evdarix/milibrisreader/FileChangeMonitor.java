package evdarix.milibrisreader;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;

/** Watches one file; each change of it is queued as an event for the readers of the file. */
public class FileChangeMonitor {
    public final File file;
    public final Events events = new Events();

    public FileChangeMonitor(File file) {
        this.file = file;
    }

    /** The queue of change events. */
    public static final class Events {
        public final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        /** Queues an event without waiting; a full queue gives a {@link FailedResult}. */
        public Object offer(Object event) {
            return queue.offer(event) ? Unit.INSTANCE : new FailedResult(false, null);
        }

        public void put(Object event) throws InterruptedException {
            queue.put(event);
        }
    }
}
