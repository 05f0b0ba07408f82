package evdarix.milibrisreader;

/**
 * Date parsing state for two-digit years: {@link #century} is the century of the window's start
 * year and {@link #pivot} its last two digits; a two-digit year below the pivot falls in the next
 * century.
 */
public class DateContext {
    public final int century;
    public final int pivot;

    public DateContext(int startYear) {
        this.century = startYear / 100 * 100;
        this.pivot = startYear - this.century;
    }
}
