/*
 * Maps each DisplayMode ordinal to a switch case number: AUTO 1, LIGHT 2, DARK 3, and 0 for any
 * other constant. Each store catches NoSuchFieldError, so a constant missing at run time leaves
 * its slot at 0.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

public abstract class DisplayModeSwitchMap4 {
    public static final int[] $SwitchMap$com$evdarix$onereader$data$DisplayMode;

    static {
        int[] is = new int[DisplayMode.values().length];
        try {
            is[DisplayMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DisplayMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DisplayMode.DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$evdarix$onereader$data$DisplayMode = is;
    }
}
