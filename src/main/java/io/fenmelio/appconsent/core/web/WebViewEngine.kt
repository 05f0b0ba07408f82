package io.fenmelio.appconsent.core.web

import android.content.Context
import evdarix.milibrisreader.VendorUrlAdapter
import evdarix.milibrisreader.WebViewEngineStateAdapter
import io.fenmelio.appconsent.core.web.state.WebViewEngineState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The consent web view: loads the consent page for an app key and passes the user's choices and
 * external ids between the app and the page's script.
 */
interface WebViewEngine {
    val webViewEngineVendorUrlState: VendorUrlAdapter
    val webViewEngineState: WebViewEngineStateAdapter
    val appkey: String

    fun initialize(context: Context, appKey: String, collectorId: String, cmpUrl: String, isDebug: Boolean)
    suspend fun clearCache()
    fun forceAcceptAll()
    fun forceDenyAll()
    fun clearConsent()
    fun overwriteConsent(decision: String)
    fun saveExternalIds()
    fun isFloatingNeedUpdate(floatingPurposes: String)
    fun saveFloatingPurpose(floatingPurposes: String)
    fun displayLayer1(showTempCss: Boolean)
    fun displayLayer2()
    fun presentIntroForced(showTempCss: Boolean)
    fun askToGetExternalIds()
    fun askToSetExternalIds(externalIds: String)

    /** True once the consent script is up, false when the engine fails; nothing while it starts. */
    fun sessionInit(): Flow<Boolean> = webViewEngineState
        .filter { it is WebViewEngineState.Init.Initialized || it is WebViewEngineState.Error }
        .map { it is WebViewEngineState.Init.Initialized }
}
