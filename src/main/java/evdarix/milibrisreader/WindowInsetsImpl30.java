package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Platform insets read by type (API 30). */
public class WindowInsetsImpl30 extends WindowInsetsImpl29 {
    public static final WindowInsetsCompat CONSUMED = WindowInsetsCompat.forView(WindowInsets.CONSUMED, null);

    public WindowInsetsImpl30(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.fromPlatform(platformInsets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public EdgeInsets getInsetsIgnoringVisibility(int typeMask) {
        return EdgeInsets.fromPlatform(platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask)));
    }
}
