package evdarix.milibrisreader;

import android.animation.ValueAnimator;

/**
 * Keeps a frame scheduler's duration scale equal to the system animator duration scale.
 */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final DurationScaleHolder holder;

    public DurationScaleListener(DurationScaleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(float scale) {
        holder.scheduler.durationScale = scale;
    }
}
