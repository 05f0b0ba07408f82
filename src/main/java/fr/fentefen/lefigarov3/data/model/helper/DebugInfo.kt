package fr.fentefen.lefigarov3.data.model.helper

import evdarix.milibrisreader.qh2

class DebugInfo(
    val timestamp: Long,
    val header: String,
    val info: String
) {
    companion object {
        private val DATE_FORMAT = qh2.c.a("dd/MM kk:mm:ss", null, null) as qh2
    }

    /**
     * Produces two lines: the formatted timestamp, then "header : info".
     */
    override fun toString(): String {
        return "${DATE_FORMAT.a.c(timestamp)}\n$header : $info"
    }
}
