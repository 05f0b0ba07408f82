package evdarix.milibrisreader;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * How one system bar is styled when drawing edge to edge: its scrim colour in light and in dark
 * mode, and how dark mode is detected from the resources.
 */
public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final Function1<Resources, Boolean> detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, Function1<Resources, Boolean> detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    /** The scrim drawn behind the bar in dark or light mode. */
    public int getScrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
