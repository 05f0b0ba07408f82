package evdarix.milibrisreader;

public final class FadeAnimator {

    public float startValue;

    public float endValue;

    public float finalAlpha;

    public long startTime;

    public int fadeInDuration;

    public long fadeOutStart;
    public int holdDuration;

    public long stopTime;
    public int fadeOutDuration;

    /**
     * Value at [now]: 0 before the start time, ramping up to 0.5 during fade-in,
     * then ramping from (1 - finalAlpha) to 1 once fade-out has started.
     */
    public final float computeAlpha(long now) {
        // A fadeOutStart below 0 turns the fade-out branch off. Example: finalAlpha 0.25 means the
        // fade-out runs from 0.75 to 1, after a jump from the 0.5 the fade-in ends at.
        if (now < startTime) return 0f;
        if (fadeOutStart >= 0L && now >= fadeOutStart) {
            float elapsed      = (float) (now - fadeOutStart) / fadeOutDuration;
            float clamped      = MathHelper.clamp(elapsed, 0f, 1f);
            return clamped * finalAlpha + (1f - finalAlpha);
        }
        float elapsed      = (float) (now - startTime) / fadeInDuration;
        float clamped      = MathHelper.clamp(elapsed, 0f, 1f);
        return 0.5f * clamped;
    }

}
