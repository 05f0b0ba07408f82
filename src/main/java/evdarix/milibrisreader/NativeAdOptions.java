package evdarix.milibrisreader;

/**
 * What the publisher asked of a native ad: image urls instead of images, the ad choices corner
 * and the media aspect ratio.
 */
public final class NativeAdOptions {
    public final boolean returnUrlsForImageAssets;
    public final int adChoicesPlacement;
    public final int mediaAspectRatio;

    public NativeAdOptions(boolean returnUrlsForImageAssets, int adChoicesPlacement, int mediaAspectRatio) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
        this.adChoicesPlacement = adChoicesPlacement;
        this.mediaAspectRatio = mediaAspectRatio;
    }
}
