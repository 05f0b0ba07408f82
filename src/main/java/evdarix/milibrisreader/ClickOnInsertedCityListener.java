package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.data.model.City;

/**
 * The close button of a followed city: the city is forgotten, its notifications are dropped and
 * the city search is shown again.
 */
public final class ClickOnInsertedCityListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final City city;
    public final ViewGroup citiesLayout;
    public final View cityView;
    public final View view;
    public final String categoryName;
    public final int type;
    public final FragmentActivity activity;

    public ClickOnInsertedCityListener(SharedPreferences prefs, City city, ViewGroup citiesLayout, View cityView, View view,
                                       String categoryName, int type, FragmentActivity activity) {
        this.prefs = prefs;
        this.city = city;
        this.citiesLayout = citiesLayout;
        this.cityView = cityView;
        this.view = view;
        this.categoryName = categoryName;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View clicked) {
        prefs.edit().remove(city.getInseeCode()).apply();
        citiesLayout.removeView(cityView);
        ElectionCityHelper.subscribeToCity(view.getContext(), city, false, categoryName);
        ElectionCityHelper.setupCitySearch(view, type, categoryName, activity);
    }
}
