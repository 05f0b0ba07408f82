package evdarix.milibrisreader;

/**
 * Converts the result of a task clause before it is handed on.
 */
public interface TaskResultConverter {
}
