/*
 * A weather report for one place: its forecasts, coordinates, link and name, plus an update
 * timestamp kept locally.
 */
package fr.fentefen.lefigarov3.data.model.weather;

import java.util.ArrayList;
import java.util.List;

public class WeatherResponse {

    private List<WeatherForecast> forecasts;
    private double latitude;
    private String link;
    private double longitude;
    private String name;
    private long updateTimestamp;

    /**
     * The list starts empty rather than null. The timestamp starts in the past, as set by
     * resetTimestamp.
     */
    public WeatherResponse() {
        forecasts = new ArrayList<>();
        resetTimestamp();
    }

    public List<WeatherForecast> getForecasts() {
        return forecasts;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    /**
     * Sets the timestamp 20,700,000 ms (5 h 45 min) before the current clock time, not to now.
     */
    public void resetTimestamp() {
        updateTimestamp = System.currentTimeMillis() - 20700000;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

}
