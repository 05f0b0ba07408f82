package consent.sdk.core.ui.load

import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationActivity
import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity

/**
 * The notice is loaded: opens the configuration screen when the user asked for it or a choice
 * is still pending, then closes the loading screen.
 */
class LoadSuccessCallback(
    private val activity: LoadNoticeActivity,
    private val theme: AppConsentTheme
) : () -> Unit {
    override fun invoke() {
        val triggeredByUser = LoadNoticeActivity.isTriggeredByUser(activity)
        if (triggeredByUser || activity.userConsent.isStatusPending) {
            activity.startActivity(ConfigurationActivity.createIntent(activity, triggeredByUser, false))
        }
        activity.finish()
    }
}
