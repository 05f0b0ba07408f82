/*
 * Maps each DisplayMode ordinal to a case number for switch statements: AUTO to 1, LIGHT to 2 and
 * DARK to 3, with any unset slot left at 0. Each assignment catches NoSuchFieldError, so a missing
 * constant leaves its slot at 0 instead of failing class initialization.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

public abstract class DisplayModeSwitchMap3 {
    public static final int[] $SwitchMap$com$evdarix$onereader$data$DisplayMode;

    static {
        int[] ordinals = new int[DisplayMode.values().length];
        try {
            ordinals[DisplayMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[DisplayMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[DisplayMode.DARK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$evdarix$onereader$data$DisplayMode = ordinals;
    }
}
