package evdarix.milibrisreader;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/** Keyframe of a point that moves along a path; without a path the point jumps to its start value. */
public final class PathKeyframe extends Keyframe<PointF> {
    public final Path path;

    public PathKeyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, float startFrame, Float endFrame, Path path) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        this.path = path;
    }
}
