/*
 * Chooses how a decoded image is scaled to a target size, using four strategies keyed by id, with
 * CENTER_OUTSIDE as the default and published as a decode option. getScaleFactor turns source and
 * target sizes into a factor for each strategy. getSampleSize returns an integer chosen per
 * strategy, and AT_LEAST defers to FIT_CENTER in both methods.
 */
package evdarix.milibrisreader;

public final class ImageDownsampleStrategy {

    public static final ImageDownsampleStrategy FIT_CENTER;
    public static final ImageDownsampleStrategy AT_LEAST;
    public static final ImageDownsampleStrategy CENTER_OUTSIDE;
    public static final ImageDownsampleStrategy AT_MOST;
    public static final ImageDownsampleStrategy DEFAULT;
    public static final Option2 DOWNSAMPLE_OPTION;
    public static final boolean USE_FIT_MODE;

    public final int strategyId;

    static {
        FIT_CENTER = new ImageDownsampleStrategy(2);
        AT_LEAST = new ImageDownsampleStrategy(0);
        CENTER_OUTSIDE = new ImageDownsampleStrategy(1);
        AT_MOST = new ImageDownsampleStrategy(3);
        DEFAULT = CENTER_OUTSIDE;
        DOWNSAMPLE_OPTION = Option2.create(DEFAULT, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
        USE_FIT_MODE = true;
    }

    public ImageDownsampleStrategy(int id) {
        this.strategyId = id;
    }

    public final float getScaleFactor(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        switch (this.strategyId) {
            case 1:
                // Cover scaling: the larger ratio fills both sides, e.g. 400x200 into 100x100
                // gives max(0.25, 0.5) = 0.5.
                return Math.max((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
            case 0:
                // Reuses FIT_CENTER's ratio but caps it at 1, so 50x50 into 100x100 stays at 1
                // instead of 2 and the image is never enlarged.
                float scale = this.FIT_CENTER.getScaleFactor(srcWidth, srcHeight, dstWidth, dstHeight);
                return Math.min(1.0f, scale);
            case 2:
                if (USE_FIT_MODE) {
                    // Fit scaling: the smaller ratio keeps both sides inside the target, e.g.
                    // 400x200 into 100x100 gives 0.25.
                    return Math.min((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
                }
                int ratio = Math.max(srcHeight / dstHeight, srcWidth / dstWidth);
                float factor = ratio == 0 ? 1.0f : 1.0f / Integer.highestOneBit(ratio);
                return factor;
            default:
                // AT_MOST, with id 3, and any other id leave the image unscaled.
                return 1.0f;
        }
    }

    public final int getSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        switch (this.strategyId) {
            case 1:
                return 2;
            case 0:
                float scale = this.getScaleFactor(srcWidth, srcHeight, dstWidth, dstHeight);
                return scale == 1.0f ? 2 : this.FIT_CENTER.getSampleSize(srcWidth, srcHeight, dstWidth, dstHeight);
            case 2:
                return USE_FIT_MODE ? 2 : 1;
            default:
                return 2;
        }
    }
}
