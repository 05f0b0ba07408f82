package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Several small holders merged into one class, told apart by {@link #variant}: a queue of tasks
 * run one at a time on an executor ({@link #pending}, {@link #active}/{@link #current}); the
 * bound views of the video screen (variant 20); the HTTP client, clock and executor of the
 * targeting fetcher (variant 4); a resolution result being built ({@link #value},
 * {@link #attributes}, {@link #config}); the planned and launched tasks of a task plan. Each user
 * reads only the fields of its own variant.
 */
public final class TaskQueue {
    public final int variant;

    /** Tasks waiting their turn, oldest first. */
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    /** The task now running, or null when the queue is idle. */
    public Object active;
    public Object current;
    public Object executor;

    public Object value;
    public Object attributes;
    public Object config;

    /** Tasks planned and not yet finished, and tasks already launched. */
    public final List<Object> remaining = new ArrayList<>();
    public final List<Object> launched = new ArrayList<>();

    public Object rootLayout;
    public Object closeButton;
    public Object videoView;

    public Object httpClient;
    public Object clock;

    public Object mainThread;
    public Object parser;
    public Object notifier;
    public Object referenceCounter;
    public Object weakCache;

    public TaskQueue(int variant) {
        this.variant = variant;
    }

    public TaskQueue(int variant, Object first, Object second, Object third) {
        this.variant = variant;
        switch (variant) {
            case 20:
                this.rootLayout = first;
                this.closeButton = second;
                this.videoView = third;
                break;
            case 4:
                this.httpClient = first;
                this.clock = second;
                this.executor = third;
                break;
            default:
                this.value = first;
                this.attributes = second;
                this.config = third;
                break;
        }
    }
}
