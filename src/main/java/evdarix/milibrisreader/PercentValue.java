/*
 * Percentage value with an unset state. The no-argument constructor stores -1. The float
 * constructor accepts only 0 to 100 inclusive and rejects anything else through ArgumentChecks.
 * Equality and hashing use only the percent.
 */
package evdarix.milibrisreader;

import java.util.Objects;

public final class PercentValue extends AbstractValue {

    public static final String FIELD_PERCENT;
    public static final BundleCreator CREATOR;

    public final float percent;

    public PercentValue() {
        this.percent = -1.0f;
    }

    public PercentValue(float value) {
        boolean z = false;
        // Both bounds are inclusive: 0 and 100 pass, while -0.1 and 100.5 fail. NaN fails both
        // comparisons and is rejected.
        if (value >= 0.0f && value <= 100.0f) {
            z = true;
        }
        ArgumentChecks.checkArgument("percent must be in the range of [0, 100]", z);
        this.percent = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PercentValue)) {
            return false;
        }
        float other = ((PercentValue) obj).percent;
        // Compared with float ==, so two unset values (-1) are equal.
        return this.percent == other;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Float.valueOf(this.percent));
    }

    static {
        int i = MediaUtil.sdkInt;
        // Integer.toString(1, 36) yields the key "1".
        FIELD_PERCENT = Integer.toString( 1, 36);
        CREATOR = new BundleCreator(17);
    }
}
