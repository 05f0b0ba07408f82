package evdarix.milibrisreader;

/** How a configured client dispatches its calls; {@link #DEFAULT} unless one is given. */
public final class DispatchConfig {
    public static final DispatchConfig DEFAULT = new DispatchConfig();
}
