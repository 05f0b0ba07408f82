/*
 * Wraps the weather JSON, where the report sits one level down inside a nested data object.
 * getData flattens that.
 */
package fr.fentefen.lefigarov3.data.model.weather;

public class WeatherDataResponse {

    private InnerData data;

    public WeatherDataResponse() {
        // default empty constructor
    }

    /**
     * Returns null when the data object or the report inside it is missing.
     */
    public WeatherResponse getData() {
        if (data != null && InnerData.getWeatherReport(data) != null) {
            return InnerData.getWeatherReport(data);
        }

        return null;
    }

    public class InnerData {

        private WeatherResponse weatherReport;

        public static WeatherResponse getWeatherReport(InnerData instance) {
            return instance.weatherReport;
        }
    }

}
