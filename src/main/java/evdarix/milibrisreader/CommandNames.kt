package evdarix.milibrisreader

/** The command names the consent page's JavaScript sends, and the base of those commands. */
object CommandNames {
    @JvmField
    val all: Set<String> = setOf(
        "getCfu", "getIAB", "setCfu", "setGcm", "setConsentInfo", "setIabKeys", "setState",
        "getConsentInfo", "setMetaData", "getMetaData", "getState", "sendCriticalError"
    )

    /** A command from the consent page: its name and its data (the JSON payload, if any). */
    abstract class Command(val name: String, val data: String?) {
        fun payload(): String? = data
    }
}
