/*
 * Sets each inset on the inherited builder after converting the internal type flags and EdgeInsets
 * to their platform forms.
 */
package evdarix.milibrisreader;

public class WindowInsetsAdapter extends InsetsAdapterBase {

    public WindowInsetsAdapter(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }

    public WindowInsetsAdapter() {
    }

    @Override
    public void applyInsets(int internalTypeFlags, EdgeInsets insets) {
        builder.setInsets(InsetsTypes.toPlatformType(internalTypeFlags), insets.toPlatform());
    }
}
