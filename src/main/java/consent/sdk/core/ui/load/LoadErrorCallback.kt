package consent.sdk.core.ui.load

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valnozo.appconsentlibrary.ui.load.LoadNoticeActivity

/**
 * The notice could not be loaded: tells the app with the error and closes.
 */
class LoadErrorCallback(private val activity: LoadNoticeActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("appconsent_action_consent_error").putExtra("flag_exception", error))
        activity.finish()
    }
}
