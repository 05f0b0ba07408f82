package evdarix.milibrisreader;

import androidx.core.math.MathUtils;

/** Number helpers of the animations. */
public final class MathHelper {
    private MathHelper() {
    }

    public static float clamp(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }
}
