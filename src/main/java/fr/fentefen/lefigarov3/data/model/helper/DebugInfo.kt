/*
 * Pairs a timestamp with a header and info text and renders them as two lines.
 */
package fr.fentefen.lefigarov3.data.model.helper

import evdarix.milibrisreader.DateFormatter

class DebugInfo(
    val timestamp: Long,
    val header: String,
    val info: String
) {
    companion object {
        private val DATE_FORMAT = DateFormatter.of("dd/MM kk:mm:ss", null, null)
    }

    override fun toString(): String {
        // The first line is the timestamp formatted with the shared "dd/MM kk:mm:ss" pattern, and
        // the second is "header : info".
        return "${DATE_FORMAT.printer.format(timestamp)}\n$header : $info"
    }
}
