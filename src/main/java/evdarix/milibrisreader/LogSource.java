package evdarix.milibrisreader;

/**
 * The source whose class name is the name of the default lazily looked-up logger.
 */
public final class LogSource {
    private LogSource() {
    }
}
