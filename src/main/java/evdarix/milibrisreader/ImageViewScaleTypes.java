/*
 * Holds a lookup table that turns ImageView.ScaleType ordinals into switch case numbers.
 * FIT_START, FIT_CENTER, FIT_END and CENTER_INSIDE map to 1 through 4.
 */
package evdarix.milibrisreader;

import android.widget.ImageView;

public abstract class ImageViewScaleTypes {
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] enumOrdinals = new int[EnumSupport.ordinalsOf(4).length];
        enumOrdinals[0] = 1;
        enumOrdinals[1] = 2;
        enumOrdinals[2] = 3;
        enumOrdinals[3] = 4;
        // Scale types not listed keep 0, which no case matches, so they fall to a switch's default
        // branch.
        int[] scaleTypeOrdinals = new int[ImageView.ScaleType.values().length];
        scaleTypeOrdinals[ImageView.ScaleType.FIT_START.ordinal()] = 1;
        scaleTypeOrdinals[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        scaleTypeOrdinals[ImageView.ScaleType.FIT_END.ordinal()] = 3;
        scaleTypeOrdinals[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 4;
        $SwitchMap$android$widget$ImageView$ScaleType = scaleTypeOrdinals;
    }
}
