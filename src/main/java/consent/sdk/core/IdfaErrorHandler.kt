package consent.sdk.core

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The advertising id could not be read: logs it and releases the request.
 */
class IdfaErrorHandler(private val disposable: CompositeDisposable) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("AppConsent", "Advertising id not read", t)
        disposable.dispose()
    }
}
