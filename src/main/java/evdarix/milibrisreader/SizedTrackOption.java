/*
 * A track option that carries a 0-or-1 support flag and a width-times-height value, and is ordered
 * by that value.
 */
package evdarix.milibrisreader;

public final class SizedTrackOption extends TrackOptionBase implements Comparable {
    public final int isSupported;
    public final int bitrate;

    public SizedTrackOption(int i, TrackGroup trackGroup, int i2, SelectionParams selectionParams, int i3) {
        super(i, trackGroup, i2);
        // Stored as 1 when FormatSupport accepts the support value under allowExceedsCapabilities,
        // otherwise 0.
        this.isSupported = FormatSupport.isFormatSupported(i3, selectionParams.allowExceedsCapabilities) ? 1 : 0;
        TrackFormat format = this.format;
        int width = format.width;
        int i5 = -1;
        if (width != -1) {
            int height = format.height;
            if (height != -1) {
                // Holds the pixel count, for example 1920 × 1080 = 2073600. It stays -1 when
                // either dimension is unknown.
                i5 = width * height;
            }
        }
        this.bitrate = i5;
    }

    @Override
    public final boolean isCompatibleWith(TrackOptionBase trackOptionBase) {
        SizedTrackOption sizedTrackOption = (SizedTrackOption) trackOptionBase;
        // Returns false for any argument, after a cast that throws for a non-SizedTrackOption.
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        SizedTrackOption sizedTrackOption = (SizedTrackOption) obj;
        // Orders by the stored product, so options whose size is unknown (-1) sort first.
        return Integer.compare(this.bitrate, sizedTrackOption.bitrate);
    }

    @Override
    public final int getOverlap() {
        return this.isSupported;
    }
}
