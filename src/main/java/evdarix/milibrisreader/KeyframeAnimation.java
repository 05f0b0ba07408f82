package evdarix.milibrisreader;

import java.util.List;

/**
 * An animated value run by keyframes: at the current progress it finds the keyframe in force,
 * eases the progress within it and asks the subclass for the value there. A value callback in
 * {@link #counters} may override it.
 */
public abstract class KeyframeAnimation {
    public final List<? extends Keyframe> keyframes;
    public Counters counters;
    public float progress;
    private Keyframe current;

    public KeyframeAnimation(List<? extends Keyframe> keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Keyframe getCurrentKeyframe() {
        if (current != null && current.containsProgress(progress)) {
            return current;
        }
        Keyframe found = keyframes.get(keyframes.size() - 1);
        if (progress < found.getStartProgress()) {
            for (Keyframe keyframe : keyframes) {
                if (keyframe.containsProgress(progress)) {
                    found = keyframe;
                    break;
                }
            }
        }
        current = found;
        return found;
    }

    /** Progress through the current keyframe, eased by its interpolator; 0 for a static keyframe. */
    public float getInterpolatedProgress() {
        Keyframe keyframe = getCurrentKeyframe();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        float linear = (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
        return keyframe.interpolator.getInterpolation(linear);
    }

    public Object getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public abstract Object getValue(Keyframe keyframe, float keyframeProgress);
}
