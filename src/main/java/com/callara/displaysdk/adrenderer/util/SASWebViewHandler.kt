/*
 * Abstracts the ad's web view behind suspending evaluate and load calls, an optional URL
 * interceptor and a destroy hook.
 */
package com.callara.displaysdk.adrenderer.util

import android.view.View

internal interface SASWebViewHandler {

    val webView: View

    val defaultWebViewBaseUrl: String

    val urlLoadingInterceptor: ((url: String) -> Boolean)?

    suspend fun evaluateJavascript(script: String): String?

    suspend fun loadUrl(url: String)

    suspend fun loadDataWithBaseUrl(baseUrl: String, htmlMarkup: String)

    fun onDestroy()

}
