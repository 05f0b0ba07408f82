/*
 * Maps each WeatherItemType ordinal to a case number for switches: DATE is 1, FIRST is 2,
 * CHANGE_LOCALIZATION is 3, OPEN_WEATHER_APP is 4, and any other constant stays 0.
 */
package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.data.model.weather.WeatherItemType;

public abstract class WeatherItemTypeSwitchMap {
    public static final int[] $SwitchMap$fr$fentefen$lefigarov3$data$model$weather$WeatherItemType = new int[WeatherItemType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing from the runtime enum leaves its
        // slot at 0 instead of failing class setup.
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$weather$WeatherItemType[WeatherItemType.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$weather$WeatherItemType[WeatherItemType.FIRST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$weather$WeatherItemType[WeatherItemType.CHANGE_LOCALIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$fr$fentefen$lefigarov3$data$model$weather$WeatherItemType[WeatherItemType.OPEN_WEATHER_APP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
