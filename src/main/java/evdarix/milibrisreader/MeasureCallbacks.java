package evdarix.milibrisreader;

/**
 * Font callbacks of a {@link TextWidthMeasurer}, tied to the measurer they report to.
 */
public final class MeasureCallbacks {
    public final TextWidthMeasurer measurer;

    public MeasureCallbacks(TextWidthMeasurer measurer) {
        this.measurer = measurer;
    }
}
