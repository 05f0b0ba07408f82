package evdarix.milibrisreader;

/**
 * The keyframes of an animated property: which one applies at a progress, and whether the
 * value changes or is cached. Each query has two names; an implementer gives either.
 */
public interface Keyframes {
    boolean isEmpty();

    float getEndProgress();

    default float getStartProgress() {
        return getStartDelayProgress();
    }

    default float getStartDelayProgress() {
        return getStartProgress();
    }

    /** Moves to the progress; true when the current keyframe or value changed. */
    default boolean updateProgress(float progress) {
        return isValueChanged(progress);
    }

    default boolean isValueChanged(float progress) {
        return updateProgress(progress);
    }

    default boolean isValueFlat(float progress) {
        return isCachedValueEnabled(progress);
    }

    default boolean isCachedValueEnabled(float progress) {
        return isValueFlat(progress);
    }

    default Keyframe getKeyframe() {
        return getCurrentKeyframe();
    }

    default Keyframe getCurrentKeyframe() {
        return getKeyframe();
    }
}
