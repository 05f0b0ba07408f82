package evdarix.milibrisreader;

import androidx.media3.common.util.Util;
import java.math.RoundingMode;

/** Scales a time value between clock rates without overflow; hands on to the media library. */
public final class ScaleUtil {
    private ScaleUtil() {
    }

    public static long scale(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }
}
