package tv.melsadex.sdk.internal

/**
 * Sends scripts and report events to an interstitial widget's page.
 */
typealias InterstitialScriptSender = InterstitialScriptRunner

/** Runs [script] in the page of the reporter's web view. */
fun InterstitialScriptRunner.injectScript(script: String) {
    (this as WebMessageReporter).webView.a(script)
}
