package consent.sdk.core

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Failed resend of a pending consent body: the body stays stored for the next start.
 */
class StoreError(private val disposable: CompositeDisposable) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("AppConsent", "Consent body not sent", t)
        disposable.dispose()
    }
}
