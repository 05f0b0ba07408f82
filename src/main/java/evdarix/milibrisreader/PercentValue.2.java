package evdarix.milibrisreader;

import java.util.Objects;

public final class PercentValue extends BundleableBase {

    public static final String FIELD_PERCENT;
    public static final BundleCreator CREATOR;

    public final float percent;

    public PercentValue() {
        this.percent = -1f;
    }

    public PercentValue( float percent ) {
        InsetsControllerStrategy.checkArgument( "percent must be in the range of [0, 100]",  percent >= 0.0f
                && percent <= 100.0f );
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PercentValue) {
            PercentValue percentValue = (PercentValue) obj;
            return this.percent == percentValue.percent;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash( this.percent);
    }

    static {
        int i = Util.sdkInt;
        FIELD_PERCENT = Integer.toString( 1, 36);
        CREATOR = new BundleCreator(17);
    }

}
