package evdarix.milibrisreader;

public abstract class MinuteUnits {
    public static final FieldBuilder units;

    static {
        FieldBuilder instance = FieldBuilder.create("", "mm", "");

        units = instance;
    }
}
