/*
 * Maps a response type string onto an enum constant.
 */
package fr.fentefen.lefigarov3.data.model

enum class AIResponseType(val type: String) {
    CITATION("citations"),
    APPEND("append"),
    END_OF_STREAM("end_of_stream"),
    UNKNOWN("");

    companion object {
        /**
         * Scans for an exact match; a null or unlisted string, or the empty string, gives UNKNOWN.
         */
        fun getType(type: String?): AIResponseType {
            values().forEach {
                if (it.type == type) return it
            }
            return UNKNOWN
        }
    }
}
