package evdarix.milibrisreader;

/**
 * Log of the background-work code; hands each message on to WorkManager's logger.
 */
public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        androidx.work.Logger.get().debug(tag, message);
    }

    public void error(String tag, Throwable throwable) {
        androidx.work.Logger.get().error(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
