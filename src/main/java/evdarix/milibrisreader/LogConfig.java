package evdarix.milibrisreader;

/**
 * A small setting record: the consent SDK's logger configuration (its mode), and the fallback a
 * failed media load takes (its type, mode and how long, in milliseconds, it lasts).
 */
public final class LogConfig {
    public final int type;
    public int mode;
    public final long durationMs;

    public LogConfig() {
        this(0, 0, 0L);
    }

    public LogConfig(int type, int mode, long durationMs) {
        this.type = type;
        this.mode = mode;
        this.durationMs = durationMs;
    }
}
