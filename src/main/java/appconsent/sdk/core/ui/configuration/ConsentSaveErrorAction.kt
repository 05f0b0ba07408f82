package appconsent.sdk.core.ui.configuration

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.ui.configuration.ConfigurationActivity

/**
 * The consent could not be stored: tells the app with the error and leaves the screen open.
 */
class ConsentSaveErrorAction(
    private val activity: ConfigurationActivity,
    private val broadcaster: LocalBroadcastManager
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        activity.showLoading(false, "")
        broadcaster.sendBroadcast(Intent("appconsent_action_consent_error").putExtra("flag_exception", error))
    }
}
