package consentlib.sdk.core.ui.vendor

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.listener.SwitchListener
import com.valnozo.appconsentlibrary.listener.VendorListener
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.UserConsent
import com.valnozo.appconsentlibrary.model.Vendor
import com.valnozo.appconsentlibrary.model.VendorViewType
import com.valnozo.appconsentlibrary.view.Switch

/**
 * Vendors of a purpose: an optional purpose header with its own switch and the "display
 * vendors" link, then one row per vendor with its name and consent switch. A click on a vendor
 * name reaches the listeners with the row's position as the view id and the policy URL as tag.
 */
class VendorListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var purposeId = 0
    var customPurposeId: String? = null
    var switchListener: SwitchListener? = null
    var vendorListener: VendorListener? = null
    var policyListener: View.OnClickListener? = null
    var displayVendorsListener: View.OnClickListener? = null
    var showVendors = false
    /** Legitimate-interest vendors are listed without a switch: they cannot be refused here. */
    var showLegitimateInterestCollapse = true
    var vendorList: ArrayList<Vendor>? = null

    fun setVendors(vendors: ArrayList<Vendor>) {
        vendorList = vendors
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: View.OnClickListener) {
        policyListener = listener
    }

    override fun getItemCount(): Int = vendorList?.size ?: 0

    override fun getItemViewType(position: Int): Int =
        (vendorList!![position].vendorViewType ?: VendorViewType.VENDOR).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = if (viewType == VendorViewType.PURPOSE_HEADER.ordinal) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        if (viewType == VendorViewType.PURPOSE_HEADER.ordinal) {
            name.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            row.addView(TextView(context))
        }
        row.addView(Switch(context))
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vendor = vendorList!![position]
        val row = holder.itemView as LinearLayout
        val name = row.getChildAt(0) as TextView
        val switch = row.getChildAt(row.childCount - 1) as Switch
        val theme = AppConsentTheme.Instance.getInstance()
        if (theme != null && theme.textColor != 0) name.setTextColor(theme.textColor)
        if (vendor.vendorViewType == VendorViewType.PURPOSE_HEADER) {
            val userConsent = UserConsent.getInstance()!!
            val purpose = if (customPurposeId != null) {
                userConsent.purposesFromNotice.firstOrNull { it.id == customPurposeId }
            } else {
                userConsent.purposes[purposeId]
            }
            name.text = purpose?.name
            val link = row.getChildAt(1) as TextView
            link.text = if (showVendors) purpose?.description else row.context.getString(R.string.appconsent_purp_description)
            link.setOnClickListener(displayVendorsListener)
            switch.setSwitchListener(null)
            purpose?.let { switch.setStatus(if (it.isCustom) it.customStatus else it.status) }
            switch.setSwitchListener(switchListener)
            return
        }
        name.text = vendor.name
        name.id = position
        name.tag = vendor.policyUrl
        name.setOnClickListener(policyListener)
        switch.visibility = if (vendor.isLegVendor && showLegitimateInterestCollapse) View.GONE else View.VISIBLE
        switch.setSwitchListener(null)
        switch.setStatus(vendor.consentStatus ?: ConsentStatus.PENDING)
        switch.setSwitchListener(SwitchListener { status ->
            vendor.consentStatus = status
            vendorListener?.vendorStatusChanged(holder.adapterPosition, vendor.id, status)
        })
    }
}
