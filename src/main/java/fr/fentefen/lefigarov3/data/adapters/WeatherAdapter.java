/*
 * Shows a weather forecast as a RecyclerView list of cards whose kind follows each WeatherItem's
 * type: a first card with temperature and icon, date headers, hourly rows, a postal-code entry
 * card and a card that opens or installs an external weather app. getItemViewType maps the item
 * type to a card constant. onCreateViewHolder inflates the matching layout and attaches any
 * listener once per view, and onBindViewHolder fills in the data for each position. The adapter
 * owns the list, but callers fill it through getWeatherItems, and changes appear only after the
 * usual RecyclerView notify calls.
 */
package fr.fentefen.lefigarov3.data.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.WeatherCommons;
import fr.fentefen.lefigarov3.data.WeatherDownloadService;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.activities.helper.SnackMessageSimplified;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.WeatherUtils;
import fr.fentefen.weather.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding; they
     * only need to differ from each other.
     */
    private static final int CARD_TYPE_FIRST = 1;
    private static final int CARD_TYPE_DATE = 2;
    private static final int CARD_TYPE_NORMAL = 3;
    private static final int CARD_TYPE_CHANGE_LOCALIZATION = 4;
    private static final int CARD_TYPE_OPEN_WEATHER_APP = 5;

    /**
     * Items
     */
    private List<WeatherItem> weatherItems = new ArrayList<>();
    /**
     * May be null; the postal-code listener checks it before showing a message.
     */
    private SnackMessageSimplified mSnackMessageSimplified;
    /**
     * Handed to WeatherDownloadService when a valid postal code starts a new download.
     */
    private long mCategoryId;

    @Override
    public void onBindViewHolder(WeatherAdapter.ViewHolder holder, int position) {
        // The holder caches no views, so each bind looks them up again with findViewById.
        View itemView = holder.itemView;
        WeatherItem item = weatherItems.get(position);
        // CHANGE_LOCALIZATION has no case here because its card shows no per-item data and its
        // listener is attached at creation.
        switch (getItemViewType(position)) {
            case CARD_TYPE_FIRST:
                TextView weatherTemperature = (TextView) itemView.findViewById(R.id.weather_temperature);
                weatherTemperature.setText(holder.itemView.getContext().getString(R.string.weather_main_degrees, item.getWeatherForecast().getTemperature()));
                ImageView weatherIcon = (ImageView) itemView.findViewById(R.id.weather_icon);
                weatherIcon.setImageResource(item.getWeatherForecast().getMediaId());
                break;
            case CARD_TYPE_DATE:
                // The timestamp is read as epoch milliseconds, as Date expects, and the shared
                // WeatherCommons formatters render weekday, day of month and month; the weekday is
                // fully capitalized, upper-casing the first letter of each word.
                Date date = new Date(item.getTimestamp());
                TextView weekDay = (TextView) itemView.findViewById(R.id.weather_week_day);
                weekDay.setText(WordUtils.capitalizeFully(WeatherCommons.WEATHER_DAY_OF_WEEK_FORMAT.format(date)));
                TextView dayOfMonth = (TextView) itemView.findViewById(R.id.weather_day_of_month);
                dayOfMonth.setText(WeatherCommons.WEATHER_DAY_OF_MONTH_FORMAT.format(date));
                TextView month = (TextView) itemView.findViewById(R.id.weather_month);
                month.setText(WeatherCommons.WEATHER_MONTH_FORMAT.format(date));
                break;
            case CARD_TYPE_NORMAL:
                TextView weatherHour = (TextView) itemView.findViewById(R.id.weather_hour);
                weatherHour.setText(WeatherCommons.WEATHER_HOUR_FORMAT.format(new Date(item.getTimestamp())));
                TextView weatherTemperatureNormal = (TextView) itemView.findViewById(R.id.weather_temperature);
                weatherTemperatureNormal.setText(holder.itemView.getContext().getString(R.string.weather_main_degrees, item.getWeatherForecast().getTemperature()));
                ImageView weatherIconNormal = (ImageView) itemView.findViewById(R.id.weather_icon);
                weatherIconNormal.setImageResource(item.getWeatherForecast().getMediaId());
                break;
            // Rechecks the package on every bind, replacing the download text set at creation with
            // the open-app text when the app is installed.
            case CARD_TYPE_OPEN_WEATHER_APP:
                TextView openApp = itemView.findViewById(R.id.weather_app_download);
                String openAppString = holder.itemView.getContext().getString(UtilsBase.isAppInstalled(holder.itemView.getContext(), "com.lachainemeteo.androidapp") ? R.string.weather_main_open_app : R.string.weather_main_download_app);
                // The string resources are parsed as HTML, so any markup in them is rendered
                // instead of shown literally.
                openApp.setText(Html.fromHtml(openAppString));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return weatherItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type not listed, the hourly one included, falls back to the normal card.
        switch (weatherItems.get(position).getWeatherItemType()) {
            case FIRST:
                return CARD_TYPE_FIRST;
            case DATE:
                return CARD_TYPE_DATE;
            case CHANGE_LOCALIZATION:
                return CARD_TYPE_CHANGE_LOCALIZATION;
            case OPEN_WEATHER_APP:
                return CARD_TYPE_OPEN_WEATHER_APP;
            default:
                return CARD_TYPE_NORMAL;
        }
    }

    /**
     * Returns the live list rather than a copy; callers add or clear items on it directly.
     */
    public List<WeatherItem> getWeatherItems() {
        return weatherItems;
    }

    /** An adapter whose invalid postal codes are silently ignored. */
    public WeatherAdapter(long categoryId) {
        this(categoryId, null);
    }

    public WeatherAdapter(long categoryId, SnackMessageSimplified snackMessageSimplified) {
        mCategoryId = categoryId;
        mSnackMessageSimplified = snackMessageSimplified;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View result;
        switch (viewType) {
            case CARD_TYPE_FIRST:
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_first, parent, false);
                break;
            case CARD_TYPE_DATE:
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_date, parent, false);
                break;
            case CARD_TYPE_CHANGE_LOCALIZATION:
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_location, parent, false);
                // The listener is attached once, when the view is created, and it reads the text
                // of whichever card it belongs to.
                EditText weatherZipCode = (EditText) result.findViewById(R.id.weather_zip_code);
                weatherZipCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only Done is acted on, but true is returned for every action, so all
                        // editor actions are consumed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String zipCode = v.getText().toString();
                            if (!TextUtils.isEmpty(zipCode)) {
                                // Needs exactly five digits: "75001" is saved, while "7500" or
                                // "75A01" reach the message branch. Empty text skips both, so
                                // nothing is saved and no message appears.
                                if (zipCode.length() == 5 && TextUtils.isDigitsOnly(zipCode)) {
                                    // commit writes synchronously, so the new code is stored
                                    // before the next line starts the download with true and the
                                    // category id.
                                    parent.getContext().getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", zipCode).commit();
                                    WeatherDownloadService.startWeatherDownload(parent.getContext(), true, mCategoryId);
                                } else {
                                    if (mSnackMessageSimplified != null)
                                        mSnackMessageSimplified.showSnack(parent.getResources().getString(R.string.weather_short_postal_code));
                                }
                            }
                            // The keyboard is hidden after Done whether the code was accepted,
                            // rejected or empty.
                            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        return true;
                    }
                });
                break;
            case CARD_TYPE_OPEN_WEATHER_APP:
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_end, parent, false);
                TextView textView = result.findViewById(R.id.weather_app_download);
                // Starts with the download text; onBindViewHolder swaps in the open text when the
                // app is installed.
                textView.setText(Html.fromHtml(parent.getContext().getString(R.string.weather_main_download_app)));
                result.findViewById(R.id.weather_app_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a stat event with the app name, package and placement before
                        // WeatherUtils opens or installs the app.
                        Map<String, Object> params = new HashMap<>();
                        params.put("app_name", "WeatherApp");
                        params.put("app_id", "com.lachainemeteo.androidapp");
                        params.put("location", "Homepage");
                        StatsManager.handleStat(parent.getContext(), 3, params);
                        WeatherUtils.openOrInstallApp(parent.getContext());
                    }
                });
                break;
            case CARD_TYPE_NORMAL:
            // Unknown view types share the hourly layout, matching the default in getItemViewType.
            default:
                result = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weather_normal, parent, false);
        }
        return new ViewHolder(result);
    }

    /**
     * Plain holder with no fields; the bind step finds the views each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
