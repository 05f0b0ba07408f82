package evdarix.milibrisreader;

/**
 * State of a running task, such as its progress.
 */
public interface TaskState {
}
