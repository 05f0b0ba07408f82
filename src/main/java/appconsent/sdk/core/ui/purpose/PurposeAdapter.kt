package appconsent.sdk.core.ui.purpose

import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.listener.PurposeListener
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.PurposeViewType
import com.valnozo.appconsentlibrary.view.GeolocationBannerView
import com.valnozo.appconsentlibrary.view.PurposeCard

/**
 * Rows of a purpose list: header, section labels, one [PurposeCard] per purpose, footer, save
 * button and, on the geolocation screen, the geolocation banner.
 */
class PurposeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var purposes: List<Purpose> = emptyList()
    private var listener: PurposeListener? = null
    private var geolocationListener: GeolocationBannerView.OnClickGeolocationListener? = null

    /** In the geolocation banner row, offer only the save button. */
    var geoModeOneOption = false

    fun submitList(list: List<Purpose>) {
        purposes = list
        notifyDataSetChanged()
    }

    fun setListener(listener: PurposeListener) {
        this.listener = listener
    }

    fun setOnPurposeChangeListener(listener: PurposeListener) {
        this.listener = listener
    }

    fun setOnClickGeolocationListener(listener: GeolocationBannerView.OnClickGeolocationListener) {
        geolocationListener = listener
    }

    override fun getItemCount(): Int = purposes.size

    override fun getItemViewType(position: Int): Int =
        (purposes[position].purposeViewType ?: PurposeViewType.PURPOSE).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (PurposeViewType.values()[viewType]) {
            PurposeViewType.PURPOSE, PurposeViewType.PURPOSE_FROM_NOTICE -> PurposeCard(context)
            PurposeViewType.SAVE -> Button(context).also { it.setText(android.R.string.ok) }
            PurposeViewType.BANNER_GEOLOC -> context.resources.getLayout(R.layout.view_banner_geolocation_view).let { parser ->
                try {
                    GeolocationBannerView(context, Xml.asAttributeSet(parser))
                } finally {
                    parser.close()
                }
            }
            else -> TextView(context)
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val purpose = purposes[position]
        val view = holder.itemView
        val theme = AppConsentTheme.Instance.getInstance()
        when (purpose.purposeViewType ?: PurposeViewType.PURPOSE) {
            PurposeViewType.PURPOSE, PurposeViewType.PURPOSE_FROM_NOTICE -> {
                val card = view as PurposeCard
                card.setPurposeName(purpose.name)
                if (purpose.purposeViewType == PurposeViewType.PURPOSE_FROM_NOTICE) {
                    card.setPurposeFromNoticeId(purpose.id)
                } else {
                    card.setPurposeId(purpose.id.toInt())
                }
                card.setStatus(if (purpose.isCustom) purpose.customStatus else purpose.status)
                card.updateLogo(purpose.bannerType == Purpose.BANNER_GEOLOC_AD, false)
                listener?.let { card.setPurposeListener(it) }
            }
            PurposeViewType.HEADER -> (view as TextView).text =
                theme?.noticeInformationText ?: view.context.getString(R.string.appconsent_con_title)
            PurposeViewType.FOOTER -> (view as TextView).text = view.context.getString(
                R.string.appconsent_copyright_version_p, AppConsent.versionName()
            )
            PurposeViewType.SAVE -> view.setOnClickListener { listener?.saveConsent() }
            PurposeViewType.BANNER_GEOLOC -> {
                val banner = view as GeolocationBannerView
                geolocationListener?.let { banner.setOnClickButtonListener(it) }
                if (geoModeOneOption) banner.showSaveOnly() else banner.setGeoPurposes(purposes)
            }
            else -> (view as TextView).text = purpose.description
        }
    }
}
