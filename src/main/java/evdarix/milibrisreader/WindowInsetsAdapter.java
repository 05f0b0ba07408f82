package evdarix.milibrisreader;

public class WindowInsetsAdapter extends InsetsAdapterBase {

    public WindowInsetsAdapter(WindowInsets2 windowInsets) {
        super(windowInsets);
    }

    public WindowInsetsAdapter() {
    }

    @Override
    public void applyInsets(int internalTypeFlags, EdgeInsets insets) {
        builder.setInsets(InsetsTypes.toPlatformType(internalTypeFlags), insets.toPlatform());
    }
}
