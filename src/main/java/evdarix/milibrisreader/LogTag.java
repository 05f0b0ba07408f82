package evdarix.milibrisreader;

/**
 * Log tag of the games' controller.
 */
public final class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
