package evdarix.milibrisreader;

/**
 * Turns the number read for one calendar field into the value the calendar takes.
 */
public abstract class FieldConverter {
    public final int field;

    protected FieldConverter(int field) {
        this.field = field;
    }

    public abstract int convert(DateContext context, int value);
}
