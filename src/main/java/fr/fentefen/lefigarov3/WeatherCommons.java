package fr.fentefen.lefigarov3;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared state and formats of the weather card: whether the last download failed, whether the
 * forecast list must go back to its start, and how its days and hours are written.
 */
public class WeatherCommons extends CommonsBase {

    /** True when the last forecast download failed. */
    public static boolean sIsError = false;

    /** True when the forecast list must scroll back to its first item at the next bind. */
    public static boolean sShouldScrollToStart = false;

    public static final SimpleDateFormat WEATHER_DAY_OF_WEEK_FORMAT = new SimpleDateFormat("EEEE", Locale.FRANCE);
    public static final SimpleDateFormat WEATHER_DAY_OF_MONTH_FORMAT = new SimpleDateFormat("d", Locale.FRANCE);
    public static final SimpleDateFormat WEATHER_MONTH_FORMAT = new SimpleDateFormat("MMMM", Locale.FRANCE);
    public static final SimpleDateFormat WEATHER_HOUR_FORMAT = new SimpleDateFormat("HH'h'", Locale.FRANCE);
}
