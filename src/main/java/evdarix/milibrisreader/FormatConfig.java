package evdarix.milibrisreader;

/** How the consent SDK formats its values; {@link #DEFAULT} is the standard setting. */
public final class FormatConfig {
    public static final FormatConfig DEFAULT = new FormatConfig();
}
