package evdarix.milibrisreader;

public final class InsetsAwareWindow extends BaseKustoReport {
    public InsetsAwareWindow(WindowInsetsCompat appWindowInsets) {
        super(appWindowInsets);
    }

    public InsetsAwareWindow() {
    }

    @Override
    public void applyInsets(int pos, EdgeInsets insets) {
        // pos goes through InsetTypes.toPlatformType before it reaches the platform builder.
        platformBuilder.setInsets(InsetTypes.toPlatformType(pos), insets.toPlatform());
    }
}
