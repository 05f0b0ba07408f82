package evdarix.milibrisreader;

/**
 * Receives the in-app messaging display's log lines, when one is set.
 */
public interface HeadlessLogger {
    void log(String message);
}
