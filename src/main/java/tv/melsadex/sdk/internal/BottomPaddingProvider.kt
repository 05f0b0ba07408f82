package tv.melsadex.sdk.internal

/**
 * Gives the bottom padding, in dp, added under a widget, by widget id.
 */
interface BottomPaddingProvider : HeightDelegate {
    fun bottomPaddingForWidget(widgetId: String?): Int

    override fun bottomPaddingForWidget(widgetIndex: Int): Int = bottomPaddingForWidget(widgetIndex.toString())
}
