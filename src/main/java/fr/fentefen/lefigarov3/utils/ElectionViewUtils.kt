package fr.fentefen.lefigarov3.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import evdarix.milibrisreader.ElectionCityHelper
import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.ElectionCommons
import fr.fentefen.lefigarov3.R

/**
 * Election widgets of the home page: the push subscription widget (type 1) and the results
 * search widget (type 3), bound by the election city helper.
 */
object ElectionViewUtils {

    /** Binds the city search of the widget; [location] is the stat location it reports. */
    fun bindView(view: View, type: Int, location: String, activity: FragmentActivity?) {
        ElectionCityHelper.setupCitySearch(view, type, location, activity)
    }

    /** Binds the widget of [type] in the home list, reporting the stat location of that widget. */
    fun bindView(view: View, type: Int) = bindView(view, type,
        if (type == 1) ElectionCommons.STAT_LOCATION_PUSH_SUBSCRIBE_WIDGET else ElectionCommons.STAT_LOCATION_RESULT_WIDGET,
        view.context as? FragmentActivity)

    /** Stat parameters of a widget shown at [location]. */
    fun prepareBaseStatParams(location: String): HashMap<String, Any?> = ElectionCityHelper.buildAnalyticsParams(location) as HashMap<String, Any?>

    /** Layout of the widget of [type], for tablets or phones. */
    fun getLayoutId(type: Int): Int = if (CommonsBase.sIsTabletVersion) {
        if (type == 1) R.layout.view_election_tablet else R.layout.view_election_result_tablet
    } else {
        if (type == 1) R.layout.view_election_smartphone else R.layout.view_election_result_smartphone
    }

    /** Layout of the widget the configuration selects (results when it is 2, else push subscription). */
    fun getLayoutId(): Int = getLayoutId(if (CommonsBase.sConfiguration.electionsWidget == 2) 3 else 1)
}
