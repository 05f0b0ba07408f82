package fr.fentefen.lefigarov3.data.stats

import android.os.Bundle

import evdarix.milibrisreader.TdTracker

/**
 * Sends screen events to the page-view tracker, when the application has set it up (it is
 * skipped otherwise, for instance before consent).
 */
object TreasureStats {
    fun possiblySendEvent(name: String, bundle: Bundle?) {
        val tracker = synchronized(TdTracker::class.java) { TdTracker.sharedInstance } ?: return
        val values = HashMap<String, Any?>()
        values["screen_name"] = name
        bundle?.keySet()?.forEach { key -> values[key] = bundle.get(key) }
        tracker.track(values)
    }
}
