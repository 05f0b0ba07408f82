package evdarix.milibrisreader;

/**
 * A name with a start and an end value.
 */
public abstract class NamedIntRangeBase {
    public final String name;
    public final int start;
    public final int end;

    public NamedIntRangeBase(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return name + "[" + start + ", " + end + "]";
    }
}
