package evdarix.milibrisreader;

/**
 * Builder of the viewer's small option messages; {@link #variant} tells which message it builds.
 */
public final class ViewerOptions1 extends BaseFailure {
    public final int variant;

    public ViewerOptions1(int variant, FailureCause defaultInstance) {
        super(defaultInstance);
        this.variant = variant;
    }
}
