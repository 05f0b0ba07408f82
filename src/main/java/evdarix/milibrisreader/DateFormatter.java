package evdarix.milibrisreader;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Thread-safe date format for one pattern, time zone and locale; instances are shared.
 */
public final class DateFormatter extends DateFormatHolder {

    private DateFormatter(FastDateFormat format) {
        super(format);
    }

    /** The shared format for the pattern; a null time zone or locale means the device's. */
    public static DateFormatter of(String pattern, TimeZone timeZone, Locale locale) {
        return new DateFormatter(FastDateFormat.getInstance(pattern, timeZone, locale));
    }

    public Date parse(String source) throws ParseException {
        return printer.parse(source);
    }
}
