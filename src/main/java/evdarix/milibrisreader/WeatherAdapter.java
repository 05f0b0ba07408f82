package evdarix.milibrisreader;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.fentefen.lefigarov3.WeatherCommons;
import fr.fentefen.lefigarov3.data.model.weather.WeatherItem;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.utils.UtilsBase;
import fr.fentefen.lefigarov3.utils.WeatherUtils;
import fr.fentefen.weather.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

/**
 * The home page's weather strip: the current forecast first, then day headers and hourly cards,
 * the postal-code card and the card opening the weather app. items is filled by the home page,
 * which then notifies the adapter.
 */
public final class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CARD_TYPE_FIRST = 1;
    private static final int CARD_TYPE_DATE = 2;
    private static final int CARD_TYPE_NORMAL = 3;
    private static final int CARD_TYPE_CHANGE_LOCALIZATION = 4;
    private static final int CARD_TYPE_OPEN_WEATHER_APP = 5;

    public ArrayList items = new ArrayList<>();
    public long sectionId;
    public ModuleHost host;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (((WeatherItem) items.get(position)).getWeatherItemType()) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View result;
        switch (viewType) {
            case CARD_TYPE_FIRST:
                result = inflater.inflate(R.layout.view_weather_first, parent, false);
                break;
            case CARD_TYPE_DATE:
                result = inflater.inflate(R.layout.view_weather_date, parent, false);
                break;
            case CARD_TYPE_CHANGE_LOCALIZATION:
                result = inflater.inflate(R.layout.view_weather_location, parent, false);
                ((EditText) result.findViewById(R.id.weather_zip_code))
                        .setOnEditorActionListener(new ZipCodeEditorListener(result, sectionId, null, host));
                break;
            case CARD_TYPE_OPEN_WEATHER_APP:
                result = inflater.inflate(R.layout.view_weather_end, parent, false);
                TextView download = result.findViewById(R.id.weather_app_download);
                download.setText(Html.fromHtml(parent.getContext().getString(R.string.weather_main_download_app)));
                download.setOnClickListener(v -> {
                    Map<String, Object> params = new HashMap<>();
                    params.put("app_name", "WeatherApp");
                    params.put("app_id", "com.lachainemeteo.androidapp");
                    params.put("location", "Homepage");
                    StatsManager.handleStat(v.getContext(), 3, params);
                    WeatherUtils.openOrInstallApp(v.getContext());
                });
                break;
            default:
                result = inflater.inflate(R.layout.view_weather_normal, parent, false);
        }
        return new RecyclerView.ViewHolder(result) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        WeatherItem item = (WeatherItem) items.get(position);
        switch (getItemViewType(position)) {
            case CARD_TYPE_FIRST:
                ((TextView) itemView.findViewById(R.id.weather_temperature)).setText(
                        context.getString(R.string.weather_main_degrees, item.getWeatherForecast().getTemperature()));
                ((ImageView) itemView.findViewById(R.id.weather_icon)).setImageResource(item.getWeatherForecast().getMediaId());
                break;
            case CARD_TYPE_DATE:
                Date date = new Date(item.getTimestamp());
                ((TextView) itemView.findViewById(R.id.weather_week_day)).setText(
                        WordUtils.capitalizeFully(WeatherCommons.WEATHER_DAY_OF_WEEK_FORMAT.format(date)));
                ((TextView) itemView.findViewById(R.id.weather_day_of_month)).setText(WeatherCommons.WEATHER_DAY_OF_MONTH_FORMAT.format(date));
                ((TextView) itemView.findViewById(R.id.weather_month)).setText(WeatherCommons.WEATHER_MONTH_FORMAT.format(date));
                break;
            case CARD_TYPE_NORMAL:
                ((TextView) itemView.findViewById(R.id.weather_hour)).setText(
                        WeatherCommons.WEATHER_HOUR_FORMAT.format(new Date(item.getTimestamp())));
                ((TextView) itemView.findViewById(R.id.weather_temperature)).setText(
                        context.getString(R.string.weather_main_degrees, item.getWeatherForecast().getTemperature()));
                ((ImageView) itemView.findViewById(R.id.weather_icon)).setImageResource(item.getWeatherForecast().getMediaId());
                break;
            case CARD_TYPE_OPEN_WEATHER_APP:
                String text = context.getString(UtilsBase.isAppInstalled(context, "com.lachainemeteo.androidapp")
                        ? R.string.weather_main_open_app : R.string.weather_main_download_app);
                ((TextView) itemView.findViewById(R.id.weather_app_download)).setText(Html.fromHtml(text));
                break;
            default:
                break;
        }
    }
}
