package evdarix.milibrisreader;

/**
 * Reads the native ad options of a mediation request.
 */
public final class NativeOptionsMapper {
    private NativeOptionsMapper() {
    }

    /** The options asked for, or the defaults (images, top-right ad choices, any ratio) when none were. */
    public static NativeAdOptions map(NativeAdOptions options) {
        return options != null ? options : new NativeAdOptions(false, 1, 1);
    }
}
