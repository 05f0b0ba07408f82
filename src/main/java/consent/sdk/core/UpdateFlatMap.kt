package consent.sdk.core

import com.valnozo.appconsentlibrary.AppConsent
import com.valnozo.appconsentlibrary.model.Notice
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Tells whether the fetched notice is another build than the stored one.
 */
class UpdateFlatMap(private val appConsent: AppConsent) : Function<Notice, SingleSource<Boolean>> {
    override fun apply(notice: Notice): SingleSource<Boolean> {
        return Single.just(notice.buildId != appConsent.preferenceProvider.getStoredVersion())
    }
}
