/*
 * Holds one row for a weather list: its kind, a timestamp and an optional forecast.
 */
package fr.fentefen.lefigarov3.data.model.weather;

public class WeatherItem {

    private long timestamp;
    private WeatherForecast weatherForecast;
    private WeatherItemType weatherItemType;

    /**
     * The timestamp is passed in separately, not read from the forecast.
     */
    public WeatherItem(WeatherItemType weatherItemType, long timestamp, WeatherForecast weatherForecast) {
        this.weatherItemType = weatherItemType;
        this.timestamp = timestamp;
        this.weatherForecast = weatherForecast;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public WeatherForecast getWeatherForecast() {
        return weatherForecast;
    }

    public WeatherItemType getWeatherItemType() {
        return weatherItemType;
    }

}
