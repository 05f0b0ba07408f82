package appconsent.sdk.core.ui.configuration

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.AppConsentTheme
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationActivity
import com.valnozo.appconsentlibrary.ui.finish.FinishActivity

/**
 * The consent is stored: tells the app, shows the finish screen unless it is turned off, and
 * closes the configuration screen.
 */
class ConsentSavedAction(
    private val activity: ConfigurationActivity,
    private val broadcaster: LocalBroadcastManager
) : () -> Unit {
    override fun invoke() {
        activity.showLoading(false, "")
        broadcaster.sendBroadcast(Intent("appconsent_action_consent_given"))
        val displayFinish = activity.preferenceProvider.preferences.getBoolean("appconsent_display_finish", true)
        if (displayFinish && AppConsentTheme.Instance.getInstance()?.noSuccessScreen != true) {
            activity.startActivity(Intent(activity, FinishActivity::class.java))
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
