/*
 * Builds the payload that pairs the saved push token with the current access token, which is
 * passed as deviceId, along with the app name.
 */
package fr.fentefen.lefigarov3.data.model

import android.content.Context
import java.util.Objects
import evdarix.milibrisreader.AppConstants

class NewUpdateFcm(
    val token: String,
    val deviceId: String
) {

    /**
     * Taken from NewPushRegister each time an instance is constructed.
     */
    private val appName: String = NewPushRegister.getAppName()

    companion object {
        // Returns null when the context is null, when no token is saved under the preference key,
        // when that token is empty, or when AppConstants.accessToken is null or empty; otherwise
        // the token and the access token fill the payload.
        fun newInstance(context: Context?): NewUpdateFcm? {
            return if (context == null) null
            else {
                context.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    .getString("fr.fentefen.lefigarov3.data.token", null)
                    ?.run {
                        if (isNotEmpty() && AppConstants.accessToken?.isNotEmpty() == true)
                            NewUpdateFcm(this,
                                Objects.requireNonNull(AppConstants.accessToken)
                            )
                        else null
                    }
            }
        }
    }
}
