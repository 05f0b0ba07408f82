package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;

/**
 * Switch table of the reader's display modes: a mode's ordinal gives 1 for the default (automatic)
 * colours, 2 for light and 3 for dark.
 */
public final class DisplayModeMappings {
    public static final int[] $SwitchMap$com$evdarix$onereader$data$DisplayMode;

    static {
        int[] map = new int[DisplayMode.values().length];
        map[DisplayMode.AUTO.ordinal()] = 1;
        map[DisplayMode.LIGHT.ordinal()] = 2;
        map[DisplayMode.DARK.ordinal()] = 3;
        $SwitchMap$com$evdarix$onereader$data$DisplayMode = map;
    }

    private DisplayModeMappings() {
    }
}
