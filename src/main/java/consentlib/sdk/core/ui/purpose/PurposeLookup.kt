package consentlib.sdk.core.ui.purpose

import android.app.Activity
import com.valnozo.appconsentlibrary.model.Purpose
import com.valnozo.appconsentlibrary.model.UserConsent

/**
 * The purpose a purpose screen shows, found from the extras it was opened with.
 */
internal fun Activity.shownPurpose(): Purpose? {
    val userConsent = UserConsent.getInstance()!!
    val customId = intent.getStringExtra("custom_purpose_id")
    return if (customId != null) {
        userConsent.purposesFromNotice.firstOrNull { it.id == customId }
    } else {
        userConsent.purposes[intent.getIntExtra("purpose_id", 0)]
    }
}
