package evdarix.milibrisreader;

public final class InsetsAwareWindow extends BaseKustoReport {
    public InsetsAwareWindow(WindowInsetsCompat appWindowInsets) {
        super(appWindowInsets);
    }

    public InsetsAwareWindow() {
    }

    @Override
    public void applyInsets(int pos, EdgeInsets insets) {
        // pos goes through InsetsTypes.toPlatformType before it reaches the platform builder.
        builder.setInsets(InsetsTypes.toPlatformType(pos), insets.toPlatform());
    }
}
