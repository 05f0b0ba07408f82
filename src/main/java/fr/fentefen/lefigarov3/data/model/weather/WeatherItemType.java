/*
 * Lists the kinds of rows a WeatherItem can represent.
 */
package fr.fentefen.lefigarov3.data.model.weather;

public enum WeatherItemType {
    FIRST,
    NORMAL,
    DATE,
    CHANGE_LOCALIZATION,
    OPEN_WEATHER_APP
}
