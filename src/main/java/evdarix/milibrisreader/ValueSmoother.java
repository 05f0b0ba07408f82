/*
 * Keeps an exponential moving average of a value's rate of change over time, clamping each rate
 * into range and weighting it about 0.2 against the previous average's 0.8. The average starts at
 * the range's upper bound, and -9223372036854775807L in lastTime and lastValue means no earlier
 * sample. Each method has a twin doing the same step with a different check helper.
 */
package evdarix.milibrisreader;

import android.util.Range;

/**
 * Simple class for smoothing a rate of change between values.
 */
public final class ValueSmoother {
    public double smoothedValue;
    public Range<Double> range;
    public long lastTime;
    public long lastValue;
    public ValueSmoother(int kind) {
        switch (kind) {
            case 1:
                this.range = new Range<>(Double.valueOf(0.0d), Double.valueOf(1.0d));
                this.smoothedValue = this.range.getUpper();
                this.lastTime = -9223372036854775807L;
                this.lastValue = -9223372036854775807L;
                return;
            default:
                this.range = new Range<>(Double.valueOf(0.0d), Double.valueOf(1.0d));
                this.smoothedValue = this.range.getUpper();
                this.lastTime = -9223372036854775807L;
                this.lastValue = -9223372036854775807L;
                return;
        }
    }

    public void update(long time, long value) {
        double rate;
        Preconditions.checkCondition(time != -9223372036854775807L);
        Preconditions.checkCondition(value != -9223372036854775807L);
        long previousTime = this.lastTime;
        long previousValue;
        // A rate needs an earlier sample and a different time, which also keeps the division from
        // being by zero; otherwise the upper bound is used as the rate.
        if (previousTime != -9223372036854775807L && (previousValue = this.lastValue) != -9223372036854775807L && time != previousTime) {
            rate = (double) (value - previousValue) / (time - previousTime);
        } else {
            rate = this.range.getUpper();
        }
        // Example: average 1.0, range 0 to 1, samples (1000, 0) then (2000, 400) give rate 0.4 and
        // a new average of about 0.88; a falling value clamps to 0.
        this.smoothedValue = (this.range.clamp(Double.valueOf(rate)).doubleValue() * 0.20000000298023224d) + (this.smoothedValue * 0.800000011920929d);
        this.lastTime = time;
        this.lastValue = value;
    }

    public void reset() {
        this.smoothedValue = this.range.getUpper();
        this.lastTime = -9223372036854775807L;
        this.lastValue = -9223372036854775807L;
    }

    public void resetRange(float f) {
        Preconditions.checkCondition(f > 0.0f);
        // For f = 2 the range is 0 to 0.5; the positive check keeps the bound finite and above
        // zero, and the reset restarts the average at the new bound.
        this.range = new Range<>(Double.valueOf(0.0d), Double.valueOf(1.0d / f));
        reset();
    }

    public void updateChecked(long time, long value) {
        Checks.checkArgument(time != -9223372036854775807L);
        Checks.checkArgument(value != -9223372036854775807L);
        long previousTime = this.lastTime;
        long previousValue;
        Double d;
        if (previousTime != -9223372036854775807L && (previousValue = this.lastValue) != -9223372036854775807L && time != previousTime) {
            d = (double) (value - previousValue) / (time - previousTime);
        } else {
            d = this.range.getUpper();
        }
        this.smoothedValue = (this.range.clamp(d).doubleValue() * 0.20000000298023224d) + (this.smoothedValue * 0.800000011920929d);
        this.lastTime = time;
        this.lastValue = value;
    }

    public void setRange(float f) {
        Checks.checkArgument(f > 0.0f);
        this.range = new Range<>(Double.valueOf(0.0d), Double.valueOf(1.0d / f));
        resetValue();
    }

    public void resetValue() {
        this.smoothedValue = this.range.getUpper();
        this.lastTime = -9223372036854775807L;
        this.lastValue = -9223372036854775807L;
    }
}
