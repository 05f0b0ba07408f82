package evdarix.milibrisreader;

/** The data a task handler is handed with a task's code. */
public final class TaskData {
}
