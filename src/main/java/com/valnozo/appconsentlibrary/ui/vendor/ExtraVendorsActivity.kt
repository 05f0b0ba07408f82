/*
 * Shows the custom vendors of one purpose, chosen by the "purpose_id" extra, in a list whose rows
 * open a vendor's policy URL through an ACTION_VIEW intent. onCreate looks the id up among the
 * purposes from the notice held by UserConsent.getInstance(). It finishes the activity early when
 * either the id or the matching purpose is missing. setupVendorList runs only after purpose is
 * set, because it dereferences it with !!. The click handler indexes the same vendors list that
 * was handed to the adapter.
 */
package com.valnozo.appconsentlibrary.ui.vendor

import sdk.consent.core.ui.BaseActivity
import consentlib.sdk.core.ui.vendor.VendorListAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnozo.appconsentlibrary.R
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.UserConsent
import com.valnozo.appconsentlibrary.model.Vendor

open class ExtraVendorsActivity : BaseActivity() {

    var purpose: Purpose? = null

    /**
     * Assigned only after the purpose id check passes, so reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userConsent: UserConsent

    var purposeId: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extra_vendors)

        // When the theme gives no action bar, the layout's toolbar is made visible and installed,
        // which lets the !! on the following call succeed.
        if (supportActionBar == null) {
            with(findViewById<Toolbar>(R.id.toolbar)) {
                visibility = View.VISIBLE
                setSupportActionBar(this)
            }
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.extra_vendors_title)

        if (intent != null) {
            purposeId = intent.getStringExtra("purpose_id")
        }

        if (purposeId == null) {
            Log.w(TAG, "No purpose id found, finish")
            finish()
            return
        }

        this.userConsent = UserConsent.getInstance()
        val purposesFromNotice = this.userConsent.purposesFromNotice
        // Linear scan: the first purpose whose id equals purposeId wins, and any later purpose
        // with the same id is ignored.
        for (i in purposesFromNotice.indices) {
            val purpose = purposesFromNotice.get(i)
            if (purpose.id == purposeId) {
                this.purpose = purpose
                break
            }
        }

        if (purpose == null) {
            Log.w(TAG, "No purpose found, finish")
            finish()
            return
        }

        setupVendorList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupVendorList() {
        val vendorsList = findViewById<RecyclerView>(R.id.extra_vendors_list)
        vendorsList.layoutManager = LinearLayoutManager(this)
        val vendorListAdapter = VendorListAdapter()
        val vendors = ArrayList<Vendor>(purpose!!.customVendors.values.size)
        for (entry in purpose!!.customVendors.values) {
            val vendor = entry
            vendor.id = entry.id
            vendors.add(vendor)
        }
        vendorListAdapter.showLegitimateInterestCollapse = false
        vendorListAdapter.setVendors(vendors)
        // The listener captures the same list given to setVendors, in the same order.
        vendorListAdapter.setOnClickListener(View.OnClickListener { view: View -> openPolicyUrl(vendors, view) })
        vendorsList.adapter = vendorListAdapter
    }

    /**
     * Open the policy URL
     *
     * @param vendors vendor list
     */
    private fun openPolicyUrl(vendors: ArrayList<Vendor>, v: View) {
        // The clicked view's id is used as the index into vendors, so it must lie between 0 and
        // vendors.size - 1 or the lookup throws.
        val url = vendors[v.id].policyUrl
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    companion object {
        const val TAG = "com.valnozo.appconsentlibrary.ui.vendor.ExtraVendorsActivity"
    }
}
