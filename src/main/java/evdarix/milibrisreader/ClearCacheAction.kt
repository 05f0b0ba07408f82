package evdarix.milibrisreader

import android.webkit.CookieManager
import android.webkit.WebStorage

/**
 * Clears what the consent web view stored: its web storage and cookies. Run as a block by the
 * engine's clearCache; built around a [ToStringHelper] it is the queued task that owns the helper.
 */
class ClearCacheAction : BinaryFunction {
    @JvmField val engine: WebViewEngineImpl?
    @JvmField val helper: ToStringHelper?

    constructor(engine: WebViewEngineImpl, completion: kotlin.coroutines.Continuation<Any?>?) {
        this.engine = engine
        this.helper = null
    }

    constructor(helper: ToStringHelper) {
        this.engine = null
        this.helper = helper
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        return Unit
    }
}
