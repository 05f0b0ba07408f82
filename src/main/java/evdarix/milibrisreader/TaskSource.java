package evdarix.milibrisreader;

/**
 * A task that starts on demand and hands back its future, with the id of its kind. Some tasks
 * name these load and getType, others execute and getTaskId; each pair is one call.
 */
public interface TaskSource {

    default ListenableFuture2 load() {
        return execute();
    }

    default ListenableFuture2 execute() {
        return load();
    }

    default int getType() {
        return getTaskId();
    }

    default int getTaskId() {
        return getType();
    }

    /** The payload the task carries; no file gives one (no caller builds a task with a payload). */
    default Object getPayload() {
        return null;
    }
}
