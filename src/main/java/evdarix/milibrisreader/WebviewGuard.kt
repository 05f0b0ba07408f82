package evdarix.milibrisreader

/**
 * Guards the consent web engine against devices without a usable WebView; while [enabled] the
 * engine checks for one before it starts.
 */
class WebviewGuard {
    var enabled: Boolean = false
}
