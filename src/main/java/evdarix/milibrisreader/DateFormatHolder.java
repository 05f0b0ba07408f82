package evdarix.milibrisreader;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * A thread-safe date format; {@link #factory} makes the shared {@link DateFormatter} of a pattern.
 */
public class DateFormatHolder implements FragmentLogger {
    public static final DateFormatFactory INSTANCE = DateFormatter::of;
    public static final DateFormatFactory factory = INSTANCE;

    /** Writes dates and times as text. */
    public final FastDateFormat printer;
    /** The same format as {@link #printer}. */
    public final FastDateFormat formatter;

    protected DateFormatHolder(FastDateFormat format) {
        this.printer = format;
        this.formatter = format;
    }
}
