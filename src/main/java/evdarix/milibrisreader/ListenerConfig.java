package evdarix.milibrisreader;

/**
 * The primary and secondary listeners of a configured component.
 */
public final class ListenerConfig {
    public SharedListener primary;
    public SharedListener secondary;
}
