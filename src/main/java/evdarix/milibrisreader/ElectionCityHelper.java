/*
 * Manages the election-results city picker. Followed cities are kept in a dedicated
 * SharedPreferences file, one serialized city per INSEE code. setupCitySearch rebuilds the whole
 * screen from that file: the followed cities, up to ten preselected cities read from the local
 * cities database, and a search box. addCity stores and subscribes to a city and then calls
 * setupCitySearch again, so that method must stay correct when called repeatedly on the same view.
 * showSearchResults fills the result list for typed text. The remaining methods send analytics
 * events, start the subscription download or write log lines.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Helper pour gérer les villes dans la recherche d'élections.
 */
public abstract class ElectionCityHelper {

    /**
     * Rebuilds every section on each call. Containers are emptied before rows are re-added, so
     * repeated calls do not duplicate rows. Types 1 and 2 use the selected-city layouts and any
     * other value the result layouts. Type 3 makes the row itself clickable, while every other
     * type wires the close button instead.
     */
    public static void setupCitySearch(final View view, final int type, String categoryName, final androidx.fragment.app.FragmentActivity activity) {
        Context context = view.getContext();
        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.election_municipales_2026_cities", 0);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        EditText editText = (EditText) view.findViewById(R.id.election_search);
        // INSEE codes of the followed cities, filled below and used to keep those cities out of
        // the preselected list.
        final ArrayList codes = new ArrayList();

        // setOnFocusChangeListener replaces any earlier listener, so calling this method again
        // does not stack focus listeners.
        editText.setOnFocusChangeListener(new SearchFocusListener(activity, categoryName));
        Map map = prefs.getAll();
        // The selected-cities section is filled only when at least one city is stored; with an
        // empty file, the else branch hides it.
        if (!map.isEmpty()) {
            ViewGroup txtSearchedCities = (ViewGroup) ViewFinder.setVisibilityAndFind(R.id.election_selected_cities_layout, 0, R.id.election_selected_cities_items, view);
            txtSearchedCities.removeAllViews();
            codes.clear();
            // Keys are INSEE codes as written by addCity. An empty entry, or one that deserializes
            // to null, is skipped without a row.
            for (String key : prefs.getAll().keySet()) {
                String jsonCity = prefs.getString(key, null);
                if (!TextUtils.isEmpty(jsonCity)) {
                    City city = Config.DEFAULT_CONFIG.deserialize(City.class, jsonCity);
                    if (city != null) {
                        codes.add(city.getInseeCode());
                        int layout = 0;
                        // Example: on a phone with type 2 the row uses the smartphone
                        // selected-city layout, while with type 3 it uses the smartphone result
                        // layout.
                        if (AppConstants.isTabletLayout) {
                            layout = type != 1 && type != 2 ? R.layout.view_election_selected_city_result_tablet : R.layout.view_election_selected_city_tablet;
                        } else if (type == 1 || type == 2) {
                            layout = R.layout.view_election_selected_city_smartphone;
                        } else {
                            layout = R.layout.view_election_selected_city_result_smartphone;
                        }

                        View view1 = inflater.inflate(layout, txtSearchedCities, false);
                        ((TextView)view1.findViewById(R.id.election_selected_city)).setText(city.getName());
                        if (type == 3) {
                            view1.findViewById(R.id.election_selected_city_clickable).setOnClickListener(new DispatchClickListener(
                                    6,
                                    (Object) view,
                                    (Object) city,
                                    (Object) categoryName
                            ));
                        } else {
                            view1.findViewById(R.id.election_selected_city_close).setOnClickListener(new ClickOnInsertedCityListener(prefs, city, txtSearchedCities, view1, view, categoryName, type, activity));
                        }
                        txtSearchedCities.addView(view1);
                    }
                }
            }
        } else {
            view.findViewById(R.id.election_selected_cities_layout).setVisibility(View.GONE);
        }

        // Tablet and phone layouts carry different containers for preselected cities. If the
        // chosen one is absent from this view, the whole preselected section is left untouched.
        int idPreselected = AppConstants.isTabletLayout
                ? R.id.election_preselected_cities_items_tablet
                : R.id.election_preselected_cities_items_smartphone;
        ViewGroup preselectedItems = view.findViewById(idPreselected);
        if (preselectedItems != null) {
            // Both containers are hidden first and only the one matching the current layout is
            // then shown, so at most one of them is visible.
            final View preSelectedCitySmartphone = view.findViewById(R.id.election_preselected_cities_items_smartphone);
            if (preSelectedCitySmartphone != null) {
                preSelectedCitySmartphone.setVisibility(View.GONE);
            }
            final View preSelectedCityTablet = view.findViewById(R.id.election_preselected_cities_items_tablet);
            if (preSelectedCityTablet != null) {
                preSelectedCityTablet.setVisibility(View.GONE);
            }
            preselectedItems.setVisibility(View.VISIBLE);
            preselectedItems.removeAllViews();
            String[] preselectedCodes = ElectionConstants.PRESELECTED_CITY_CODES;
            // Seules les dix premières villes présélectionnées sont proposées.
            for (int index = 0; index < 10; index++) {
                // PRESELECTED_CITY_CODES must hold at least ten entries, otherwise this index
                // throws ArrayIndexOutOfBoundsException.
                String strCode = preselectedCodes[index];
                SQLiteOpenHelper helper = CityDatabase.PROVIDER.getHelper(view.getContext());
                SQLiteDatabase database = helper.getReadableDatabase();
                Cursor cursor = null;
                City city;
                try {
                    // Looks up a city by INSEE code with a bound parameter; only the first
                    // matching row is used.
                    cursor = database.query("cities", null, "insee = ?", new String[]{strCode}, null, null, null, null);
                    if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                        city = City.Companion.newInstance(cursor);
                    } else {
                        city = null;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    city = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Example: if a preselected code is already stored as a followed city, it is in
                // codes, so no preselected button is created for it.
                if (!codes.contains(strCode) && city != null) {
                    int layoutItem = AppConstants.isTabletLayout
                            ? R.layout.view_election_preselected_city_tablet
                            : R.layout.view_election_preselected_city_smartphone;
                    View preselectedCity = inflater.inflate(layoutItem, preselectedItems, false);
                    ((TextView) preselectedCity.findViewById(R.id.election_selected_city)).setText(city.getName());
                    preselectedCity.findViewById(R.id.election_selected_city_layout).setOnClickListener(new CityClickListener(
                            view,
                            city,
                            type,
                            categoryName,
                            activity
                    ));
                    preselectedItems.addView(preselectedCity);
                }
            }
        }


        // Clears the typed text and any earlier search results, so the view returns to its initial
        // state after each rebuild.
        editText.getText().clear();
        ((ViewGroup) view.findViewById(R.id.election_search_items)).removeAllViews();
        // The tag marks that a text watcher is already attached. addCity calls this method again
        // on the same view, so without the check every call would add another watcher and each
        // keystroke would trigger the search several times.
        if (!"Tag".equals(editText.getTag())) {
            ActionRunnable runnablePreselect = new ActionRunnable(editText, view, type, categoryName, activity, 1);
            // new Handler() binds to the looper of the calling thread, so this must run on a
            // thread with a looper, normally the UI thread.
            Handler handler = new Handler();
            InputTextWatcher inputTextWatcher = new InputTextWatcher(handler, runnablePreselect);
            editText.addTextChangedListener(inputTextWatcher);
            editText.setTag("Tag");
        }
    }

    /**
     * At most eight cities are stored: with eight already saved, a ninth only shows the limit
     * message. A code already present changes nothing. In every case the screen is rebuilt and the
     * notification permission flow runs afterwards.
     */
    public static void addCity(final int type, final View view, City city, String categoryName, androidx.fragment.app.FragmentActivity activity) {
        SharedPreferences prefs = view.getContext().getSharedPreferences("fr.fentefen.lefigarov3.election_municipales_2026_cities", 0);
        if (prefs.getAll().size() >= 8) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.election_max_limit, 8), Toast.LENGTH_LONG).show();
        } else if (prefs.contains(city.getInseeCode())) {
            // Ville déjà enregistrée : rien à ajouter.
        } else {
            // Only for the first followed city: if the app-wide notification setting is off (it
            // counts as on when absent), the user is told to enable it. The city is saved either
            // way.
            if (prefs.getAll().isEmpty()) {
                SharedPreferences settings = view.getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
                if (settings != null && !settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)) {
                    Toast.makeText(view.getContext(), view.getContext().getString(R.string.election_enable_notification), Toast.LENGTH_LONG).show();
                }
            }
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so the setupCitySearch call below already sees the new city.
            prefs.edit().putString(city.getInseeCode(), Config.DEFAULT_CONFIG.serialize(city)).apply();
            subscribeToCity(view.getContext(), city, true, categoryName);
        }
        setupCitySearch(view, type, categoryName, activity);
        // When notifications are disabled, a rationale popup is shown on the activity's content
        // view if the system asks for one; otherwise the permission is requested directly. A null
        // activity gives the popup a null anchor view.
        if (! AppHelper.areNotificationsEnabled(activity)) {
            if (AppHelper.shouldShowNotificationRationale(activity)) {
                View view2 = activity != null ? activity.findViewById(android.R.id.content) : null;
                AppHelper.showPushInfoPopup(view2, categoryName);
            } else {
                AppHelper.requestPushPermissionIfNeeded(activity, categoryName);
            }
        }
    }

    /**
     * An empty result hides the list and returns without removing the earlier items. A non-empty
     * result replaces them all.
     */
    public static void showSearchResults(View view, ArrayList citiesResult, String inputText, final int type, String categoryName, androidx.fragment.app.FragmentActivity activity) {
        ViewGroup searchItems = (ViewGroup) view.findViewById(R.id.election_search_items);
        if (citiesResult.isEmpty()) {
            searchItems.setVisibility(View.GONE);
            return;
        }
        searchItems.setVisibility(View.VISIBLE);
        searchItems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        Iterator iterator = citiesResult.iterator();
        for (int index = 0; iterator.hasNext(); index++) {
            City city = (City) iterator.next();
            // Type 2 uses the tablet item layout even on phones.
            int layout = AppConstants.isTabletLayout || type == 2
                    ? R.layout.view_election_search_item_tablet
                    : R.layout.view_election_search_item_smartphone;
            View item = inflater.inflate(layout, searchItems, false);

            // The first row hides its separator, so separators appear only between rows.
            if (index == 0) {
                item.findViewById(R.id.election_separator).setVisibility(View.GONE);
            }
            // Digit-only input is treated as a postal code search and shows the name directly
            // followed by the postal code, as in Paris75001. Otherwise the name is split at the
            // typed length: "Par" against "Paris" gives "Par" and "is", which the prefix helper
            // joins before the postal code in parentheses. This needs the typed text to be no
            // longer than the city name, or substring throws StringIndexOutOfBoundsException.
            String name = TextUtils.isDigitsOnly(inputText)
                    ? city.getName() + "" + city.getPostalCode() + ""
                    : StringUtils.concat(ViewFinder.buildPrefix("", city.getName().substring(0, inputText.length()), city.getName().substring(inputText.length()), "", " ("), city.getPostalCode(), ")");
            ((TextView)item.findViewById(R.id.election_city)).setText(Html.fromHtml(name));
            item.findViewById(R.id.election_city).setOnClickListener(new CityClickListener(type, view, city, categoryName, activity));
            searchItems.addView(item);
        }
    }

    /**
     * Does nothing unless the application object is an AppApplication. It then sends event 15003
     * with the city name as search_term, and asks the application to open an activity with a url
     * entry ending in the city's URL suffix.
     */
    public static void trackCitySearch(Context context, City city, String categoryName) {
        if (context.getApplicationContext() instanceof AppApplication) {
            HashMap params = buildAnalyticsParams(categoryName);
            params.put("search_term", city.getName());
            Analytics2.trackEvent(context, 15003, params);
            HashMap hashParams = new HashMap();
            hashParams.put("url", "https://www.news.example/elections/resultats/municipales/2026/" + city.getUrlEnd());
            Context applicationContext = context.getApplicationContext();
            ((LeFenbelixApplication) applicationContext).openActivity(context, 3, hashParams);
        }
    }

    /**
     * Every election event shares these three keys; callers add their own entries to the returned
     * map before tracking it.
     */
    public static HashMap buildAnalyticsParams(String categoryName) {
        HashMap map = MapUtils.singleEntryMap("election_name", "municipales::2026");
        map.put("feature", "election_results");
        map.put("location", categoryName);
        return map;
    }

    /**
     * Enables notification settings, then starts the category download for the key made of
     * CITY_KEY_PREFIX plus the INSEE code, passing isSubscribed through. It finally records event
     * 15001 with the subscription flag and the city name.
     */
    public static void subscribeToCity(Context context, City city, boolean isSubscribed, String categoryName) {
        AppHelper.enableNotificationSettings(context);
        BaseDownloadService.startCategoryDownload(new StringBuilder(ElectionConstants.CITY_KEY_PREFIX).append(city.getInseeCode()).toString(), context, isSubscribed, false);
        HashMap subscribeParams = buildAnalyticsParams(categoryName);
        subscribeParams.put("is_subsribe", isSubscribed);
        subscribeParams.put("value", city.getName());
        Analytics2.trackEvent(context, 15001, subscribeParams);
    }

    public static void logVerbose(String message) {
        // Level 2 is Log.VERBOSE and level 5 below is Log.WARN. A message is written only when
        // that level is loggable for the tag, so with the default INFO threshold, verbose lines
        // are dropped.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }
}
