package evdarix.milibrisreader

/**
 * Texts of the consent web engine's errors.
 */
object CoreWebMessages {
    const val NO_WEB_VIEW: String = "No WebView available on this device: the CMP web engine cannot start"
}
