package evdarix.milibrisreader;

/**
 * Log of a connection channel. Levels: 0 debug, 1 info, 2 warning, 3 error; a message may be a
 * format filled with the arguments given.
 */
public abstract class ChannelLogger {
    public abstract void log(int level, String message);

    public void log(int level, String format, Object... args) {
        log(level, String.format(format, args));
    }
}
