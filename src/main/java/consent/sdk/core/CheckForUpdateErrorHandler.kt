package consent.sdk.core

import com.valnozo.appconsentlibrary.listener.AppConsentUpdateCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Reports a failed update check to [callback].
 */
class CheckForUpdateErrorHandler(
    private val callback: AppConsentUpdateCallback,
    private val disposable: CompositeDisposable
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback.onError(t)
        disposable.dispose()
    }
}
