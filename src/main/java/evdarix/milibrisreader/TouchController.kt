package evdarix.milibrisreader

/** Hands the touches of an ad's web view to its bot check; no file creates one. */
interface TouchController {
    val webView: TouchBot
}
