package tv.melsadex.sdk.internal

/**
 * Events a widget page reports through the bridge, with the names the page sends them under.
 */
enum class InterstitialEvent(vararg names: String) {
    FILL("fill"),
    NO_FILL("no-fill"),
    HEIGHT_CHANGED("height-change"),
    WIDGET_SETTINGS("widget-settings");

    /** Names of this event on the wire; the first is the one the SDK itself uses. */
    val eventName: List<String> = names.toList()

    companion object {
        /** Every wire name to its event. */
        @JvmField
        val byName: Map<String, InterstitialEvent> = entries.flatMap { e -> e.eventName.map { it to e } }.toMap()
    }
}
