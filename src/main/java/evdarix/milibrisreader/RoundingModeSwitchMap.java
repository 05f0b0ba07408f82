/*
 * Static table that turns RoundingMode constants into small case numbers for switch statements.
 */
package evdarix.milibrisreader;

import java.math.RoundingMode;

// Lookup table mapping RoundingMode ordinals to switch case indices.
public abstract class RoundingModeSwitchMap {
    /**
     * Sized to the enum and indexed by ordinal; the eight listed modes get 1 to 8, e.g. DOWN's
     * slot holds 2, and any slot not set stays 0.
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing at run time leaves only its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex2) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex3) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex4) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex5) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 6;
        }
        catch (NoSuchFieldError ex6) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        }
        catch (NoSuchFieldError ex7) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 8;
        }
        catch (NoSuchFieldError ex8) {}
    }
}
