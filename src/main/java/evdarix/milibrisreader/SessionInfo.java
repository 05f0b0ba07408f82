package evdarix.milibrisreader;

/**
 * A key of a keyset: its format, the id it is known by in the keyset (null when it needs none)
 * and the bytes that prefix what it produces.
 */
public abstract class SessionInfo {
    public abstract Checkable getKeyFormat();

    public abstract Integer getVersion();

    public abstract KeysetData getKeyset();
}
