package evdarix.milibrisreader

/** Reads Google Consent Mode statuses sent by the consent page. */
class GcmRepository {
    companion object {
        /** "granted" is true and "denied" false, whatever the case; anything else is unknown (null). */
        @JvmStatic
        fun parseStatus(value: Any?): Boolean? = when (value?.toString()?.lowercase()) {
            "granted" -> true
            "denied" -> false
            else -> null
        }
    }
}
