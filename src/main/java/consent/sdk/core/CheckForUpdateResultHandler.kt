package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.listener.AppConsentUpdateCallback
import com.valnozo.appconsentlibrary.model.Notice
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Reports to [callback] whether the fetched notice is another build than the stored one.
 */
class CheckForUpdateResultHandler(
    private val appConsent: AppConsent,
    private val callback: AppConsentUpdateCallback,
    private val disposable: CompositeDisposable
) : Consumer<Notice> {
    override fun accept(notice: Notice) {
        callback.onResult(notice.buildId != appConsent.preferenceProvider.getStoredVersion())
        disposable.dispose()
    }
}
