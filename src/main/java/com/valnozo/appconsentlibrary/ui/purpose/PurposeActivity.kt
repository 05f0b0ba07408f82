/*
 * Shows one consent purpose screen: a header row and, when vendor display is on, the purpose's
 * vendors grouped by consent status, then saves custom-vendor statuses when the screen pauses.
 * onCreate styles the action bar from the shared theme, reads a numeric or custom purpose id from
 * the intent, resolves the Purpose from userConsent, wires the listeners into a VendorListAdapter
 * and fills it through updateVendorList. updateVendorList can run again later; it rebuilds the row
 * list from showVendors and notifies the adapter. onPause rewrites the extraVendors preference,
 * replacing only this purpose's entries.
 */
package com.valnozo.appconsentlibrary.ui.purpose

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.listener.SwitchListener
import com.valnozo.appconsentlibrary.listener.VendorListener
import com.valnozo.appconsentlibrary.model.ConsentStatus
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.Vendor
import com.valnozo.appconsentlibrary.model.VendorViewType
import consent.sdk.core.ui.BaseActivity
import consentlib.sdk.core.ui.purpose.DisplayVendorsClickListener
import consentlib.sdk.core.ui.purpose.GlideRequestListener
import consentlib.sdk.core.ui.purpose.PolicyClickListener
import consentlib.sdk.core.ui.purpose.SwitchItemListener
import consentlib.sdk.core.ui.purpose.VendorItemListener
import consentlib.sdk.core.ui.vendor.VendorListAdapter
import java.util.ArrayList

internal class PurposeActivity : BaseActivity() {

    private lateinit var switchListener: SwitchListener
    private lateinit var vendorListener: VendorListener
    private lateinit var policyListener: View.OnClickListener
    private lateinit var displayVendorsListener: View.OnClickListener
    private lateinit var vendorAdapter: VendorListAdapter
    private lateinit var purpose: Purpose
    private lateinit var vendors: ArrayList<Vendor>
    /**
     * Zero means no numeric purpose was passed; together with a null customPurposeId it makes
     * onCreate close the screen.
     */
    private var purposeId = 0
    // Custom purpose
    private var customPurpose = false
    /**
     * A non-null value marks the screen as showing a notice purpose, looked up by this string id
     * instead of purposeId.
     */
    private var customPurposeId: String? = null
    /**
     * Starts from the theme's showVendorsByDefault and decides whether updateVendorList adds any
     * vendor rows; it is internal, so module code can change it and call updateVendorList again.
     */
    internal var showVendors: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purpose)
        // When the activity theme supplies no action bar, the layout's toolbar is shown and
        // installed, so the non-null assertion below holds.
        if (supportActionBar == null) {
            findViewById<Toolbar>(R.id.toolbar).visibility =
                    View.VISIBLE
            setSupportActionBar(findViewById(R.id.toolbar))
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The title is set before styling because the coloured span below copies the current title
        // text.
        setTitle(R.string.appconsent_pc)
        // Styling layout
        with(AppConsentTheme.Instance.getInstance()) {
            // Top Bar
            if (actionBarColor != 0) {
                supportActionBar?.setBackgroundDrawable(ColorDrawable(actionBarColor))
            }
            if (actionBarTextColor != 0) {
                val styledTitle =
                        SpannableString(supportActionBar?.title)
                // The span covers the whole title, e.g. a 16-character title gets a span from 0 to
                // 16.
                styledTitle.setSpan(
                        ForegroundColorSpan(actionBarTextColor),
                        0,
                        styledTitle.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                supportActionBar?.title = styledTitle
            }
            // A remote icon is loaded at 24dp converted to pixels, e.g. 48 px at density 2.0, and
            // handed to GlideRequestListener; otherwise the theme's local icon is used.
            if (actionBarIconUrl != null) {
                Glide.with(this@PurposeActivity)
                        .asDrawable()
                        .load(actionBarIconUrl)
                        .override(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
                                this@PurposeActivity.resources.displayMetrics).toInt())
                        .addListener(GlideRequestListener(this@PurposeActivity))
                        .submit()
            } else {
                supportActionBar?.setHomeAsUpIndicator(actionBarIcon)
            }
        }

        // Verifying purpose ID
        if (intent != null) {
            // A missing extra yields 0, which the check below treats as absent.
            purposeId = intent.getIntExtra("purpose_id", 0)
            customPurposeId = intent.getStringExtra("custom_purpose_id")
        }
        if (purposeId == 0 && customPurposeId == null) {
            // The early return stops onCreate before any lateinit field such as purpose is read.
            finish()
            return
        }
        showVendors = AppConsentTheme.Instance.getInstance().showVendorsByDefault

        //Checking if is a custompurpose
        if (customPurposeId != null) {
            customPurpose = true
        }

        // Getting current purpose
        if (customPurpose) {
            val purposeList = userConsent.purposesFromNotice
            // If no notice purpose matches, the screen is closed.
            purposeList.firstOrNull { it.id == customPurposeId }?.let { purpose = it } ?: run {
                finish()
                return
            }
        } else {
            // The non-null assertion throws if purposeId is not a key of userConsent.purposes.
            purpose = userConsent.purposes[purposeId]!!
        }

        // Events listeners
        switchListener = SwitchItemListener(this)
        vendorListener = VendorItemListener(this)
        policyListener = PolicyClickListener(this)
        displayVendorsListener = DisplayVendorsClickListener(this)

        // The adapter must exist before updateVendorList, which sets its list and sends change
        // notifications.
        vendorAdapter = VendorListAdapter()

        // Getting vendor list
        updateVendorList()

        // Setting up adapter
        with(vendorAdapter) {
            purposeId = this@PurposeActivity.purposeId
            customPurposeId = this@PurposeActivity.customPurposeId
            switchListener = this@PurposeActivity.switchListener
            vendorListener = this@PurposeActivity.vendorListener
            policyListener = this@PurposeActivity.policyListener
            displayVendorsListener = this@PurposeActivity.displayVendorsListener
        }

        // Layout
        with(findViewById<RecyclerView>(R.id.purp_recyclerview)) {
            layoutManager = LinearLayoutManager(context)
            adapter = vendorAdapter
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen instead of navigating to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    internal fun updateVendorList() {
        // A fresh list is built on each call, but the Vendor objects added are shared and get
        // their status or id overwritten.
        vendors = ArrayList()

        // Always show purpose header
        val header = Vendor("-1", null, null, false, false)
        header.vendorViewType = VendorViewType.PURPOSE_HEADER
        vendors.add(header)
        // Holds the highest numeric id among allowed, disallowed and pending vendors;
        // Integer.parseInt throws NumberFormatException on a non-numeric id.
        var lastVendorNumber = 0
        if (showVendors) {
            // Vendors allowed
            purpose.allowedVendors.forEach {
                it.consentStatus = ConsentStatus.ALLOWED
                val vendorId = Integer.parseInt(it.id)
                vendors.add(it)
                lastVendorNumber = Math.max(lastVendorNumber, vendorId)
            }
            // Vendors disallowed
            purpose.disallowedVendors.forEach {
                it.consentStatus = ConsentStatus.DISALLOWED
                val vendorId = Integer.parseInt(it.id)
                vendors.add(it)
                lastVendorNumber = Math.max(lastVendorNumber, vendorId)
            }
            // Pending vendors
            purpose.pendingVendors.forEach {
                it.consentStatus = ConsentStatus.PENDING
                val vendorId = Integer.parseInt(it.id)
                vendors.add(it)
                lastVendorNumber = Math.max(lastVendorNumber, vendorId)
            }
            // Legitimate interest vendors
            for (i in 0 until purpose.legVendors.size()) {
                // Legitimate interest vendors get ids offset past that maximum, e.g. key 3 with a
                // maximum of 50 gives "53"; the id is derived from the key each time, so a
                // repeated call with the same maximum gives the same id.
                purpose.legVendors.valueAt(i).id =
                        (purpose.legVendors.keyAt(i) + lastVendorNumber).toString()
                vendors.add(purpose.legVendors.valueAt(i))
            }
            // Extra vendors
            purpose.customVendors.values.forEach {
                it.id = it.id
                vendors.add(it)
            }
        }
        vendorAdapter.showVendors = showVendors
        // The previous row count is read before the list is replaced, so removals can be reported
        // against the old size.
        val count = vendorAdapter.vendorList?.size ?: 0
        vendorAdapter.vendorList = vendors
        // Fewer than two rows means only the header remains; row 0 is refreshed and rows 1 to
        // count-1 are reported removed, e.g. an old size of 6 removes 5 rows, and on the first
        // call count 0 gives -1, which is raised to 0.
        if (vendors.size < 2) {
            vendorAdapter.notifyItemChanged(0)
            vendorAdapter.notifyItemRangeRemoved(1, (count - 1).coerceAtLeast(0))
        } else {
            // With vendors present, every new position is reported as changed.
            vendorAdapter.notifyItemRangeChanged(0, vendors.size)
        }
    }

    override fun onPause() {
        super.onPause()
        // Entries are stored as "<purposeId>_<vendorId>_<status>;"
        val storeString = StringBuilder()
        // Each custom vendor of this purpose becomes one entry carrying its current consent status
        // id.
        val selVendors = purpose.customVendors
        for (vendorId in selVendors.keys) {
            storeString.append(purpose.id)
                    .append("_")
                    .append(vendorId)
                    .append("_")
                    .append(purpose.customVendors[vendorId]?.consentStatus?.id)
                    .append(";")
        }
        // Stored entries of other purposes are carried over, while entries whose first field
        // equals this purpose id are dropped because they were just rewritten; empty pieces from
        // the trailing ";" are skipped. E.g. "7_a_1;9_b_0;" for purpose "7" keeps only "9_b_0;".
        val vendors = preferenceProvider.extraVendors
        val allVendors = vendors.split(";")
        for (vendor in allVendors) {
            val details = vendor.split("_")
            if (vendor.isNotEmpty() && purpose.id != details[0]) {
                storeString.append(vendor)
                        .append(";")
            }
        }
        preferenceProvider.extraVendors = storeString.toString()
    }
}
