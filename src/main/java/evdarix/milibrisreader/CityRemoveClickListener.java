/*
 * Handles a tap on a selected city's remove control: it deletes the preference keyed by the city's
 * INSEE code, takes the city's view out of its container, and calls
 * ElectionCityHelper.subscribeToCity with false for that city and source. When no preference
 * entries remain, the selected-cities layout in rootView is hidden, and in mode 2 the city search
 * is rebuilt.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.City;

public final class CityRemoveClickListener implements View.OnClickListener {

    public final ViewGroup container;
    public final View cityView;
    public final City city;
    public final SharedPreferences prefs;
    public final androidx.fragment.app.FragmentActivity fragmentManager;
    public final String source;
    public final View rootView;
    public final int mode;

    public CityRemoveClickListener(SharedPreferences sharedPreferences, City city, ViewGroup viewGroup, View view, View rootView, String source, int mode, androidx.fragment.app.FragmentActivity fragmentManager) {
        this.prefs = sharedPreferences;
        this.city = city;
        this.container = viewGroup;
        this.cityView = view;
        this.rootView = rootView;
        this.source = source;
        this.mode = mode;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        final SharedPreferences.Editor putBuilder = prefs.edit();
        // apply() updates the in-memory preferences at once, so the emptiness check below already
        // sees the removal.
        putBuilder.remove(city.getInseeCode()).apply();

        container.removeView(cityView);

        Context context = rootView.getContext();
        ElectionCityHelper.subscribeToCity(context, city, false, source);

        // Any remaining key, city or not, keeps the layout visible.
        if (prefs.getAll().isEmpty()) {
            rootView.findViewById(R.id.election_selected_cities_layout).setVisibility(View.GONE);
        }

        // In mode 2 the city search is set up again
        if (mode == 2) {
            ElectionCityHelper.setupCitySearch(rootView, mode, source, fragmentManager);
        }
    }
}
