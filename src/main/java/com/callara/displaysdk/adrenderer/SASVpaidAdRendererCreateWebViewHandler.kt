package com.callara.displaysdk.adrenderer

import android.content.Context
import android.graphics.Color
import com.callara.displaysdk.adrenderer.util.SASWebViewHandlerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the web view handler that will handle the VPAID creative.
 *
 * @param context The context used to create the web view.
 * @param urlLoadingInterceptor Intercepts the URLs loaded by the web view.
 * @return The web view handler that is ready to use.
 */
internal suspend fun createWebViewHandler(
    context: Context,
    urlLoadingInterceptor: (String) -> Boolean
): SASWebViewHandlerImpl {
    // Web views must be created and styled on the main thread, so this switches to
    // Dispatchers.Main whatever dispatcher the caller uses.
    return withContext(Dispatchers.Main) {
        SASWebViewHandlerImpl(context, urlLoadingInterceptor).apply {
            webView.setBackgroundColor(Color.BLACK)
        }
    }
}
