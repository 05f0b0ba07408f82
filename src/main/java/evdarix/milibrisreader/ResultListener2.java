package evdarix.milibrisreader;

/**
 * Told the outcome of a task; held weakly by the task.
 */
public interface ResultListener2 {
}
