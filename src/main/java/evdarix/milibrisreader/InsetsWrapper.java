/*
 * Answers inset queries by converting the compat type mask to platform types, asking the wrapped
 * platform insets and converting the result back.
 */
package evdarix.milibrisreader;

import android.view.WindowInsets;

public final class InsetsWrapper extends WindowInsetsImpl31 {

    public static final WindowInsetsCompat EMPTY_INSETS =
            WindowInsetsCompat.forView(WindowInsets.CONSUMED, null);

    public InsetsWrapper(WindowInsetsCompat from, WindowInsets source) {
        super(from, source);
    }

    @Override
    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.fromPlatform(platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

}
