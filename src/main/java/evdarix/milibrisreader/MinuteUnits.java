/*
 * Holds one shared FieldBuilder, created once when the class loads.
 */
package evdarix.milibrisreader;

public abstract class MinuteUnits {
    public static final FieldBuilder units;

    static {
        units = FieldBuilder.create("", "mm", "");
    }
}
