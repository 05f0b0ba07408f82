package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.delay

/**
 * Destroys the web view that has run the VPAID creative, after a delay of 1 second.
 *
 * @param webViewWrapper The handler of the web view to destroy.
 */
private suspend fun SASVpaidAdRenderer.destroyWebView(webViewWrapper: SASWebViewHandler) {
    // Suspends for 1000 ms without blocking the thread before the web view is destroyed.
    delay(1000)
    SASLog.logDebug("SASVpaidAdRenderer", "open measurement destroying webview!")
    webViewWrapper.onDestroy()
}
