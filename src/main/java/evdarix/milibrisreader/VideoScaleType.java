package evdarix.milibrisreader;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;

/**
 * The video view's scale types the app uses, as the player library names them.
 */
public final class VideoScaleType {

    /** Fills the view, cropping what overflows. */
    public static final ScaleType CENTER_CROP = ScaleType.CENTER_CROP;

    private VideoScaleType() {
    }
}
