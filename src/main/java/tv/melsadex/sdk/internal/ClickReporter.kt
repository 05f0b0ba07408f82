package tv.melsadex.sdk.internal

/**
 * The click callbacks widgets are built with; clicks are reported by the widget page itself.
 */
object ClickReporter : Callbacks
