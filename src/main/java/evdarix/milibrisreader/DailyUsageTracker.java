package evdarix.milibrisreader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts on how many features the app was used today, from the days stored per feature. */
public class DailyUsageTracker {
    /** Where the count of today's uses is stored. */
    public static final PreferenceKey DAY_COUNT_KEY = new PreferenceKey("day_count");

    /** The day of a time, as the stored day sets hold it. */
    public String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
