package consent.sdk.core

import android.content.Intent
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.listener.AppConsentSetGeolocationPurposeCallback
import com.valnozo.appconsentlibrary.model.Notice
import com.valnozo.appconsentlibrary.model.PurposeViewType
import com.valnozo.appconsentlibrary.view.GeolocationBannerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Shows the geolocation banner in [parentLayout] for the geolocation purposes of the fetched
 * notice; accept or deny stores the answer for all of them, broadcasts it and removes the banner.
 */
class GeolocationBannerSuccess(
    private val appConsent: AppConsent,
    private val parentLayout: ViewGroup,
    private val disposable: CompositeDisposable
) : Consumer<Notice>, GeolocationBannerView.OnClickGeolocationListener {

    private var banner: GeolocationBannerView? = null
    private var purposeIds: List<String> = emptyList()

    override fun accept(notice: Notice) {
        disposable.dispose()
        val purposes = notice.purposes?.filter { it.isGeolocation } ?: return
        if (purposes.isEmpty()) return
        purposes.forEach { it.purposeViewType = PurposeViewType.PURPOSE_FROM_NOTICE }
        purposeIds = purposes.map { it.id }
        val context = parentLayout.context
        val attrs = Xml.asAttributeSet(context.resources.getLayout(R.layout.view_banner_geolocation_view))
        val view = GeolocationBannerView(context, attrs)
        view.setGeoPurposes(purposes)
        view.setOnClickButtonListener(this)
        parentLayout.addView(view)
        banner = view
    }

    override fun onClickGeolocation(view: View) {
        val allowed = view.id == R.id.geo_accept
        val broadcaster = LocalBroadcastManager.getInstance(parentLayout.context)
        appConsent.setGeolocPurposesAuthorization(
            purposeIds.associateWith { allowed },
            object : AppConsentSetGeolocationPurposeCallback {
                override fun onSuccess() {
                    broadcaster.sendBroadcast(
                        Intent("appconsent_action_geolocation_consent_given").putExtra("flag_geolocation_allowed", allowed)
                    )
                }

                override fun onError(throwable: Throwable) {
                    broadcaster.sendBroadcast(
                        Intent("appconsent_action_geolocation_consent_error").putExtra("flag_exception", throwable)
                    )
                }
            }
        )
        banner?.let { parentLayout.removeView(it) }
        banner = null
    }
}
