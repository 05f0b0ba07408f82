/*
 * Adjusts a parsed calendar field value according to the mode chosen at construction. Two-digit
 * years are expanded into a full year using the context's century and pivot, and the other modes
 * shift or wrap small cyclic values.
 */
package evdarix.milibrisreader;

public final class CycleStepper extends FieldConverter {
    public final int mode;

    public CycleStepper(int field, int mode) {
        super(field);
        this.mode = mode;
    }

    @Override
    public final int convert(DateContext calendar, int value) {
        switch (this.mode) {
            case 0:
                // Two-digit years are placed in the century window around the pivot.
                if (value >= 100) {
                    return value;
                }
                int year = calendar.century + value;
                if (value >= calendar.pivot) {
                    return year;
                }
                return year + 100;
            case 1:
                return value - 1;
            // Shifts up by one and wraps 7 to 1, so 1 gives 2, 6 gives 7 and 7 gives 1.
            case 2:
                if (value == 7) {
                    return 1;
                }
                return value + 1;
            case 3:
                if (value == 24) {
                    return 0;
                }
                return value;
            // Any mode outside 0 to 3 maps 12 to 0 and keeps every other value.
            default:
                if (value == 12) {
                    return 0;
                }
                return value;
        }
    }
}
