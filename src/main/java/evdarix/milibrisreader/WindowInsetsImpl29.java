package evdarix.milibrisreader;

import android.view.WindowInsets;

/** Platform insets with gesture and tappable element insets (API 29). */
public class WindowInsetsImpl29 extends DisplayCutoutWindowInsets {
    public WindowInsetsImpl29(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public EdgeInsets getSystemGestureInsets() {
        return EdgeInsets.fromPlatform(platformInsets.getSystemGestureInsets());
    }

    @Override
    public EdgeInsets getMandatorySystemGestureInsets() {
        return EdgeInsets.fromPlatform(platformInsets.getMandatorySystemGestureInsets());
    }

    @Override
    public EdgeInsets getTappableElementInsets() {
        return EdgeInsets.fromPlatform(platformInsets.getTappableElementInsets());
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat.forView(platformInsets.inset(left, top, right, bottom), null);
    }
}
