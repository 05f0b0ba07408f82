/*
 * Keyframes implementation for exactly one keyframe. It delegates progress bounds to that keyframe
 * and remembers the last progress to flag repeated updates.
 */
package evdarix.milibrisreader;

import java.util.List;

public final class SingleKeyframe implements Keyframes {
    public final Keyframe keyframe;
    public float lastProgress = -1.0f;

    public SingleKeyframe(List list) {
        // Only the first element is used, so an empty list throws.
        this.keyframe = (Keyframe) list.get(0);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final float getEndProgress() {
        return this.keyframe.getEndProgress();
    }

    @Override
    public final float getStartProgress() {
        return this.keyframe.getStartProgress();
    }

    @Override
    public final boolean isValueFlat(float f) {
        // The argument is ignored, and the result is the inverse of the keyframe's isStatic.
        return !this.keyframe.isStatic();
    }

    @Override
    public final boolean updateProgress(float f) {
        // Returns true when f equals the previous value. Otherwise it stores f and returns false,
        // so the first call returns false unless f is -1.
        if (this.lastProgress == f) {
            return true;
        }
        this.lastProgress = f;
        return false;
    }

    @Override
    public final Keyframe getKeyframe() {
        return this.keyframe;
    }
}
