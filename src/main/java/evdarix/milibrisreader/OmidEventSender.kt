package evdarix.milibrisreader

import android.util.Log

/**
 * The context of one ad request: its format and the SDK state it was built with. It also hears
 * how the Open Measurement session of the ad started, and reports each verification outcome.
 */
class OmidEventSender(val adFormat: Any, val state: Any?) : OmidEventListener {

    /** Vendor keys of the verification scripts whose session started. */
    val startedVendors: MutableList<Any?> = mutableListOf()

    /** The session started with the given vendor's verification script. */
    fun j(vendorKey: Any?, scriptUrl: Any?) {
        startedVendors.add(vendorKey)
        Log.d("OmidEventSender", "Measurement session started for $adFormat, vendor $vendorKey, script $scriptUrl")
    }

    /** The session failed to start; kind is 2 for a web view and 1 for any other view. */
    fun i(error: Exception, vendorKey: Any?, scriptUrl: Any?, kind: Int) {
        Log.w("OmidEventSender", "Measurement session failed for $adFormat (view kind $kind), vendor $vendorKey, script $scriptUrl", error)
    }
}
