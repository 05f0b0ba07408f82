package evdarix.milibrisreader;

/** Stores the remote measurement config of each app id; a lookup gives the stored bytes in {@code first}. */
public abstract class ConfigDatabase {
    /** The stored config of the app, or null when none was stored. */
    public abstract Holder2 loadConfig(String appId);
}
