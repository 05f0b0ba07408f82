package sdk.consent.core.listener

import android.view.View
import com.valnozo.appconsentlibrary.view.GeolocationBannerView

/**
 * The accept button of the geolocation banner: hands the click to the banner's listener, which
 * tells the buttons apart by their ids.
 */
class AcceptClickListener(private val banner: GeolocationBannerView) : View.OnClickListener {
    override fun onClick(v: View) {
        banner.clickListener?.onClickGeolocation(v)
    }
}
