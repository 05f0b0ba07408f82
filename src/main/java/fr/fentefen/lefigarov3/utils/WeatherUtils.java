package fr.fentefen.lefigarov3.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import evdarix.milibrisreader.AppState;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.WeatherCommons;
import fr.fentefen.lefigarov3.data.WeatherDownloadService;
import fr.fentefen.lefigarov3.data.adapters.WeatherAdapter;
import fr.fentefen.lefigarov3.data.model.weather.WeatherForecast;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItem;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItemType;
import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;

/**
 * The weather cards of the section lists: the forecast card (city, sky and a horizontal list of
 * forecasts from the last download) and the setup card that asks for a postal code.
 */
public final class WeatherUtils {
    private static final String WEATHER_APP_PACKAGE = "com.lachainemeteo.androidapp";
    private static final String ZIP_CODE_KEY = "fr.fentefen.lefigarov3.settings.weather_zip_code";

    private WeatherUtils() {
    }

    /** Shows the city and the current sky, and goes back to the first forecast when asked to. */
    public static void bindDataView(View view, WeatherAdapter adapter) {
        WeatherResponse response = AppState.weatherCache;
        if (response != null) {
            if (!TextUtils.isEmpty(response.getName())) {
                ((TextView) view.findViewById(R.id.weather_city)).setText(response.getName());
            }
            List<WeatherItem> items = adapter.getWeatherItems();
            if (!items.isEmpty() && items.get(0).getWeatherItemType() == WeatherItemType.FIRST) {
                ((TextView) view.findViewById(R.id.weather_cloudness)).setText(items.get(0).getWeatherForecast().getDescription());
            }
        }
        if (WeatherCommons.sShouldScrollToStart) {
            WeatherCommons.sShouldScrollToStart = false;
            ((RecyclerView) view.findViewById(R.id.weather_recycler)).smoothScrollToPosition(0);
        }
    }

    /** Sets up the card's horizontal forecast list on the shared adapter. */
    public static void formatDataView(View view, WeatherAdapter adapter) {
        RecyclerView recyclerView = view.findViewById(R.id.weather_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public static void formatSetupView(View view, Fragment fragment, long categoryId) {
        formatSetupView(view, fragment, categoryId,
                fragment.getActivity() instanceof SnackMessageSimplified ? (SnackMessageSimplified) fragment.getActivity() : null);
    }

    /**
     * A five-digit postal code typed in the setup card is saved and the forecast downloaded for
     * it; any other code is refused with a message, when there is somewhere to show it.
     */
    public static void formatSetupView(View view, Fragment fragment, long categoryId, SnackMessageSimplified snack) {
        EditText zipCode = view.findViewById(R.id.weather_zip_code);
        zipCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String code = v.getText().toString();
                Context context = v.getContext();
                if (!TextUtils.isEmpty(code)) {
                    if (code.length() == 5 && TextUtils.isDigitsOnly(code)) {
                        context.getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                                .edit().putString(ZIP_CODE_KEY, code).commit();
                        WeatherDownloadService.startWeatherDownload(context, true, categoryId);
                    } else if (snack != null) {
                        snack.showSnack(context.getString(R.string.weather_short_postal_code));
                    }
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        });
    }

    /**
     * Rebuilds the forecast list from the last download: forecasts at most an hour old, 24 at
     * most, a date header before each new day, then the app and location cards.
     */
    public static void handleItems(WeatherAdapter adapter) {
        List<WeatherItem> items = adapter.getWeatherItems();
        items.clear();
        WeatherResponse response = AppState.weatherCache;
        if (response != null && response.getForecasts() != null) {
            long now = System.currentTimeMillis();
            long day = UtilsBase.getTimeMillisOfStartDay(now, 0);
            long oldest = now - 3600000L;
            int count = 0;
            for (WeatherForecast forecast : response.getForecasts()) {
                if (forecast.getTimestamp() <= oldest) {
                    continue;
                }
                long forecastDay = UtilsBase.getTimeMillisOfStartDay(forecast.getTimestamp(), 0);
                if (forecastDay > day) {
                    day = forecastDay;
                    items.add(new WeatherItem(WeatherItemType.DATE, day, null));
                }
                items.add(count == 0 ? new WeatherItem(WeatherItemType.FIRST, 0L, forecast)
                        : new WeatherItem(WeatherItemType.NORMAL, forecast.getTimestamp(), forecast));
                if (++count >= 24) {
                    break;
                }
            }
        }
        items.add(new WeatherItem(WeatherItemType.OPEN_WEATHER_APP, 0L, null));
        items.add(new WeatherItem(WeatherItemType.CHANGE_LOCALIZATION, 0L, null));
        adapter.notifyDataSetChanged();
    }

    /** Opens the weather app, or its store page when it is not installed. */
    public static void openOrInstallApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(WEATHER_APP_PACKAGE);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WEATHER_APP_PACKAGE));
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + WEATHER_APP_PACKAGE)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
