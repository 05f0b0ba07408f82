package evdarix.milibrisreader;

/**
 * Names the HTTP client's task runner logger: its class name maps to "okhttp.TaskRunner".
 */
public final class TaskQueueRunner {
    private TaskQueueRunner() {
    }
}
