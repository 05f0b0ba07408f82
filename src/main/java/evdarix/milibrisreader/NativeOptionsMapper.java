package evdarix.milibrisreader;

/**
 * Reads the mediation's native ad options.
 */
public final class NativeOptionsMapper {
    private NativeOptionsMapper() {
    }

    public static NativeAdOptions map(com.google.android.gms.ads.formats.NativeAdOptions options) {
        return new NativeAdOptions(options.shouldReturnUrlsForImageAssets(), options.getAdChoicesPlacement(), options.getMediaAspectRatio());
    }
}
