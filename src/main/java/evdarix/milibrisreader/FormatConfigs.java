package evdarix.milibrisreader;

/** Makes the format settings the consent SDK's modules are built with. */
public final class FormatConfigs {
    private FormatConfigs() {
    }

    public static FormatConfig create() {
        return FormatConfig.DEFAULT;
    }
}
