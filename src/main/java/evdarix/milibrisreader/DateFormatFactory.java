package evdarix.milibrisreader;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Gives the shared date format of a pattern; a null time zone or locale means the device's.
 */
public interface DateFormatFactory {
    Object create(String pattern, TimeZone timeZone, Locale locale);
}
