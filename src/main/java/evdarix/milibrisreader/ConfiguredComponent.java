package evdarix.milibrisreader;

/**
 * A component made from its factory's source, with its listener and listener configuration.
 */
public final class ConfiguredComponent {
    public final Object source;
    public final ListenerConfig config = new ListenerConfig();
    public SharedListener listener;

    public ConfiguredComponent(Object source) {
        this.source = source;
    }
}
