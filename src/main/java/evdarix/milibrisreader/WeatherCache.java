/*
 * Holds static weather state shared by subclasses of this abstract AppConfig: four French-locale
 * date formats built once in the static initializer, a fixed list of department codes, a cached
 * WeatherResponse and three flags.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;

import java.util.Locale;

public abstract class WeatherCache extends AppConfig {

    public static final DateFormatHolder HOUR_FORMAT;
    public static final DateFormatHolder MONTH_FORMAT;
    public static final DateFormatHolder DAY_FORMAT;
    public static final DateFormatHolder WEEKDAY_FORMAT;
    public static final String[] DEPARTMENT_CODES;
    public static WeatherResponse weatherCache;
    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;

    static {
        Locale locale = Locale.FRANCE;
        DateFormatFactory factory = DateFormatHolder.factory;

        // The patterns give the hour as two digits followed by the letter h, the full month name,
        // the day number without padding and the full weekday name, all in French.
        HOUR_FORMAT = (DateFormatHolder) factory.create("HH'h'", null, locale);
        MONTH_FORMAT = (DateFormatHolder) factory.create("MMMM", null, locale);
        DAY_FORMAT = (DateFormatHolder) factory.create("d", null, locale);
        WEEKDAY_FORMAT = (DateFormatHolder) factory.create("EEEE", null, locale);
        DEPARTMENT_CODES = new String[]{"91", "92", "75", "77", "93", "95", "94", "78"};
    }
}
