package evdarix.milibrisreader;

import android.view.View;

import fr.fentefen.lefigarov3.data.model.City;

/**
 * Click listeners of the election screens, told apart by {@link #action}. Action 6: a followed
 * city of the results view opens that city's results.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchClickListener(int action, Object first, Object second, Object third) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View clicked) {
        switch (action) {
            case 6:
                ElectionCityHelper.trackCitySearch(((View) first).getContext(), (City) second, (String) third);
                return;
            default:
                throw new IllegalStateException("Unknown click action " + action);
        }
    }
}
