/*
 * One forecast entry read from JSON: a date string, a temperature, a description with an id and a
 * label, and a day flag. The description id is mapped to a WeatherType, and the day flag chooses
 * which of its two drawables getMediaId returns.
 */
package fr.fentefen.lefigarov3.data.model.weather;

import android.text.TextUtils;

import evdarix.milibrisreader.AppHelper;

public class WeatherForecast {

    private String date;
    private Description description;
    private int temperature;

    /**
     * Chooses between the type's day and night drawable in getMediaId.
     */
    private boolean isDaytime;

    public WeatherForecast() {
        // default empty constructor
    }

    /**
     * Finds the constant whose lowercased name equals the description id. For example, id "lp0030"
     * gives LP0030. A missing description, a null id or any other id gives NOT_DEFINED.
     */
    private WeatherType getWeatherType() {
        WeatherType type = WeatherType.NOT_DEFINED;

        if (description != null) {
            for (WeatherType value : WeatherType.values()) {
                // The description id must already be lowercase; "LP0030" would not match.
                if (value.toString().toLowerCase().equals(Description.getId(description))) {
                    type = value;
                    break;
                }
            }
        }

        return type;
    }

    public String getDescription() {
        return description != null ? Description.getLabel(description) : "";
    }

    /**
     * For example, LP0030 gives R.drawable.lp_0030 by day and R.drawable.p_0030 by night.
     */
    public int getMediaId() {
        return (isDaytime ? getWeatherType().getDayMediaId() : getWeatherType().getNightMediaId());
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Returns 0 when the date string is null or empty; otherwise AppHelper parses it.
     */
    public long getTimestamp() {
        return !TextUtils.isEmpty(date) ? AppHelper.parseDateMillis(date) : 0;
    }

    public class Description {

        private String id;
        private String label;

        private Description() {
            // Private empty constructor
        }

        public static String getId(Description instance) {
            return instance.id;
        }

        public static String getLabel(Description instance) {
            return instance.label;
        }
    }

}
