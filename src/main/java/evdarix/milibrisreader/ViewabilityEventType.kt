package evdarix.milibrisreader

/**
 * The viewability events a VAST document can carry.
 */
enum class ViewabilityEventType(val vastName: String) {
    VIEWABLE("Viewable"),
    NOT_VIEWABLE("NotViewable"),
    VIEW_UNDETERMINED("ViewUndetermined");

    companion object {
        @JvmStatic
        fun fromName(name: String?): ViewabilityEventType? = values().firstOrNull { it.vastName.equals(name, ignoreCase = true) }
    }
}
