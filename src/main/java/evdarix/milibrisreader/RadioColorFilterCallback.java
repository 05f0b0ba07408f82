package evdarix.milibrisreader;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Tints every layer of the radio animation with one color.
 */
public final class RadioColorFilterCallback extends LottieValueCallback<ColorFilter> {
    public final int color;

    public RadioColorFilterCallback(int color) {
        this.color = color;
    }

    @Override
    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
