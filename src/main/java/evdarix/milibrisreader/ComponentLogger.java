package evdarix.milibrisreader;

/**
 * Logger of a reader component.
 */
public interface ComponentLogger {
}
