/*
 * Holds a dynamic widget with an optional call to action and embed code, its display options, its
 * date window and when it was last downloaded.
 */
package fr.fentefen.lefigarov3.data.model

import java.util.Date
import evdarix.milibrisreader.DateFormatter

class DynamicWidgetItem(
    val callToAction: CTA?,
    val embed: Embed?,
    val isCompactDisplay: Boolean = false,
    val position: Int = 0,
    var startDate: Long = 0,
    var endDate: Long = 0
) {
    companion object {
        private val DATE_FORMAT = DateFormatter.of("HH:mm", null, null) as DateFormatter
    }


    /**
     * CTA and Embed are inner classes, so each needs an enclosing DynamicWidgetItem to be created.
     */
    inner class CTA(
        val link: String?,
        val label: String?
    )

    inner class Embed(val code: String?)

    var lastDownloadTimestamp: Long = 0L

    /**
     * Formats lastDownloadTimestamp with the shared HH:mm pattern, so an item that was never
     * downloaded still formats timestamp 0.
     */
    val formattedTime: String
        get() = DATE_FORMAT.printer.format(Date(lastDownloadTimestamp))
}
