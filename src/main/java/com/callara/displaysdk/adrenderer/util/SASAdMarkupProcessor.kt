package com.callara.displaysdk.adrenderer.util

/**
 * Handles the modified markup of an ad's markup.
 *
 * This class automatically processes the given html content to make it compatible with MRAID SDK and the SCSViewabilityManager.
 */
internal interface SASAdMarkupProcessor {

    /**
     * Processed markup. It can be directly loaded by the webView thanks to [WebView.loadDataWithBaseURL].
     */
    val processedAdMarkup: String

}
