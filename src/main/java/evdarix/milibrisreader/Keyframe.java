package evdarix.milibrisreader;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/** One keyframe of an animated property, served by the animation library's keyframe. */
public class Keyframe<T> extends com.airbnb.lottie.value.Keyframe<T> {
    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
    }

    /** A static keyframe holding one value. */
    public Keyframe(T value) {
        super(value);
    }
}
