package evdarix.milibrisreader;

/**
 * An experiment as the analytics store keeps it: a conditional user property under an origin,
 * named by the experiment and valued by its variant, with its trigger event and time limits.
 */
public final class StoredEntry {
    public String origin;
    public String name;
    public Object value;
    public String triggerEvent;
    public long creationTimestamp;
    public long triggerTimeout;
    public long timeToLive;
}
