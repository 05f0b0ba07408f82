package evdarix.milibrisreader;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.data.model.City;

/**
 * A click on a proposed or found city: the city is added to the followed cities of the election
 * screen.
 */
public final class CityClickListener implements View.OnClickListener {
    public final View view;
    public final City city;
    public final int type;
    public final String categoryName;
    public final FragmentActivity activity;

    public CityClickListener(View view, City city, int type, String categoryName, FragmentActivity activity) {
        this.view = view;
        this.city = city;
        this.type = type;
        this.categoryName = categoryName;
        this.activity = activity;
    }

    public CityClickListener(int type, View view, City city, String categoryName, FragmentActivity activity) {
        this(view, city, type, categoryName, activity);
    }

    @Override
    public void onClick(View clicked) {
        ElectionCityHelper.addCity(type, view, city, categoryName, activity);
    }
}
