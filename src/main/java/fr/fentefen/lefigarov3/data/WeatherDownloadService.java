/*
 * Loads and refreshes the weather shown in a section, keeping it in AppState.weatherCache with a
 * JSON copy in the settings preferences. Code 1 restores the cache from that JSON. Code 2 checks
 * the saved zip code and, when a network is up, queries the weather API if the cache is absent,
 * older than six hours, or a refresh is forced. It then stores a good result or marks the failure,
 * and notifies observers of the section's content uri. A successful download can also update the
 * regional push topic through BaseDownloadService.
 */
package fr.fentefen.lefigarov3.data;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.data.model.weather.WeatherDataResponse;
import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;

import evdarix.milibrisreader.AppConstants;
import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.AppState;
import evdarix.milibrisreader.Analytics;
import evdarix.milibrisreader.ApiResponse;
import evdarix.milibrisreader.ConfigHolder;
import evdarix.milibrisreader.ReaderHelpers;
import evdarix.milibrisreader.SectionColumns;
import evdarix.milibrisreader.WeatherApi;

public class WeatherDownloadService extends IntentService {

    public WeatherDownloadService() {
        super("WeatherDownloadService");
    }

    /**
     * Starts code 2 only; errors when starting the service are dropped silently.
     */
    public static void startWeatherDownload(Context context, boolean forceDownload, long sectionId) {
        try {
            Intent intent = new Intent(context, WeatherDownloadService.class);
            intent.putExtra(Intent.EXTRA_TEXT, 2);
            intent.putExtra("force_download", forceDownload);
            // The section id travels under "category_id" and is used only to build the uri
            // notified at the end.
            intent.putExtra("category_id", sectionId);
            context.startService(intent);
        } catch (Exception  ignored) { }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        if (intent != null) {
            int taskForDownload = intent.getIntExtra(Intent.EXTRA_TEXT, 0);
            switch (taskForDownload) {
                case 1:
                    // restore the cached weather data
                    String jsonWeatherResponse = getApplicationContext()
                            .getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE)
                            .getString("fr.fentefen.lefigarov3.settings.weather_data", "");
                    // An empty or missing value leaves the cache as it was.
                    if (!TextUtils.isEmpty(jsonWeatherResponse)) {
                        AppState.weatherCache = ConfigHolder.DEFAULT_CONFIG.fromJson(WeatherResponse.class, jsonWeatherResponse);
                    }
                    break;
                case 2:
                    // download the weather for the saved zip code
                    boolean forceDownload = intent.getBooleanExtra("force_download", false);
                    long sectionId = intent.getLongExtra("category_id", 0);
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                    String zipCode = prefs.getString("fr.fentefen.lefigarov3.settings.weather_zip_code", "");
                    // Only five-digit codes are kept: "75008" passes, while "7500" or "75A08" is
                    // cleared and the blank value written back. The download is then skipped now
                    // and on later runs until a new code is saved.
                    if (TextUtils.isEmpty(zipCode) || (zipCode.length() != 5) || !TextUtils.isDigitsOnly(zipCode)) {
                        zipCode = "";
                        prefs.edit().putString("fr.fentefen.lefigarov3.settings.weather_zip_code", zipCode).apply();
                    }
                    // 21600000 ms is 6 hours: a cache updated 7 hours ago is refreshed, while one
                    // updated 2 hours ago is refreshed only when forced; a null cache is always
                    // refreshed.
                    if (!TextUtils.isEmpty(zipCode) && AppHelper.isNetworkAvailable(this) &&
                            ((AppState.weatherCache == null) ||
                            (System.currentTimeMillis() - AppState.weatherCache.getUpdateTimestamp() > 21600000L) ||
                            forceDownload)) {
                        ApiResponse response = null;
                        try {
                            // The zip code is put into a hand-built JSON body; any exception is
                            // printed and leaves response null, which leads to the failure branch
                            // below.
                            response = WeatherApi.service.getWeather("{\n\"zipCode\": \"" + zipCode + "\"\n}").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WeatherResponse weatherResponse = null;
                        if ((response != null) && (response.body != null)) {
                            weatherResponse = ((WeatherDataResponse) response.body).getData();
                        }
                        // A result with no forecasts counts as a failure, just like no response.
                        if ((weatherResponse != null) && (weatherResponse.getForecasts().size() > 0)) {
                            // The timestamp is set before saving, so both the stored JSON and the
                            // next staleness check use the download time.
                            weatherResponse.setUpdateTimestamp(System.currentTimeMillis());
                            prefs = getApplicationContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                            String jsonString = ConfigHolder.DEFAULT_CONFIG.toJson(weatherResponse);
                            prefs.edit().putString("fr.fentefen.lefigarov3.settings.weather_data", jsonString).apply();
                            // The flag is set only when both the old and the new names are present
                            // and differ; a first load with no earlier cache never sets it.
                            if ((AppState.weatherCache != null) && !TextUtils.isEmpty(AppState.weatherCache.getName()) && !TextUtils.isEmpty(weatherResponse.getName()) && !AppState.weatherCache.getName().equals(weatherResponse.getName())) {
                                AppState.weatherLocationChanged = true;
                            }
                            AppState.weatherCache = weatherResponse;
                            AppState.weatherLoadFailed = false;
                            // The topic change is requested as automatic, so no delayed token sync
                            // is scheduled; a false subscribeNearPleiads leaves the topic.
                            if (AppState.shouldUpdateGeoSubscription) {
                                boolean subscribeNearPleiads;
                                SharedPreferences prefs1 = getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
                                subscribeNearPleiads = ReaderHelpers.isWeatherZipCodeInRegion(this) &&
                                                !prefs1.getBoolean("fr.fentefen.lefigarov3.settings.notifications.opt_out_geo", false);
                                // When subscribing, subscribeCategory also leaves the same topic
                                // name with "graphql_" removed.
                                BaseDownloadService.startCategoryDownload((AppConstants.graphqlPrefix + AppConstants.cacheKeyPrefix + "graphql_geoparisandnearby"),
                                        this, subscribeNearPleiads, true);
                            }
                        } else {
                            // On failure, an existing cache keeps its object but loses its
                            // forecasts and has its timestamp reset; with no cache, an empty
                            // WeatherResponse is installed.
                            if ((AppState.weatherCache != null) && (AppState.weatherCache.getForecasts() != null)) {
                                AppState.weatherCache.getForecasts().clear();
                                AppState.weatherCache.resetTimestamp();
                            } else {
                                AppState.weatherCache = new WeatherResponse();
                            }
                            AppState.weatherLoadFailed = true;
                        }
                        // Sent after both success and failure, so the section's observers reload
                        // either the new data or the failed state.
                        getContentResolver().notifyChange(SectionColumns.buildSectionUri(sectionId), null);
                    }
                    break;
                default:
                    Analytics.log("Download Service hasn't recognized: " + taskForDownload);
                    break;
            }
        }
    }

}
