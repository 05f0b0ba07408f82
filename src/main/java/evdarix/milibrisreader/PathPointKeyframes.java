/*
 * Keyframe animation that yields points along a path. For a keyframe carrying a path, getValue
 * first asks the optional counters override, then measures the path and returns the point at the
 * keyframe progress times the path length. Keyframes without a path return their start value. The
 * PathMeasure, the position array and the returned PointF are reused across calls, so the next
 * call overwrites each result.
 */
package evdarix.milibrisreader;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathPointKeyframes extends KeyframeAnimation {
    public final PointF tempPoint = new PointF();
    public final float[] tempPos = new float[2];
    public final PathMeasure measure = new PathMeasure();
    public PathKeyframe lastSegment;

    public PathPointKeyframes(ArrayList data) {
        super(data);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float keyframeProgress) {
        PathKeyframe pathSegment = (PathKeyframe) keyframe;
        Path path = pathSegment.path;
        if (path == null) {
            // With no path, the start value is returned as is and progress is ignored.
            return (PointF) keyframe.startValue;
        }

        Counters counters = this.counters;
        // A non-null value from counters wins; null falls back to the path position.
        if (counters != null) {
            PointF value =
                    (PointF)
                            counters.resolve(
                                    pathSegment.startFrame,
                                    pathSegment.endFrame,
                                    pathSegment.startValue,
                                    pathSegment.endValue,
                                    getInterpolatedProgress(),
                                    keyframeProgress,
                                    progress);
            if (value != null) {
                return value;
            }
        }

        // The path is measured again only when the keyframe changes, so consecutive frames within
        // one segment reuse the same measurement.
        if (lastSegment != pathSegment) {
            measure.setPath(path, false);
            lastSegment = pathSegment;
        }

        float pathLength = measure.getLength();
        // Example: progress 0.25 on a path of length 200 gives distance 50, a quarter of the way
        // along.
        float distance = keyframeProgress * pathLength;
        // The tangent is not needed, so null is passed for it.
        measure.getPosTan(distance, tempPos, null);
        tempPoint.set(tempPos[0], tempPos[1]);
        return tempPoint;
    }
}
