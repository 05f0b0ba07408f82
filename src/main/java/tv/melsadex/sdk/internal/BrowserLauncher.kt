package tv.melsadex.sdk.internal

/**
 * The browser launcher widgets are built with.
 */
object BrowserLauncher : DefaultBrowserLauncher()
