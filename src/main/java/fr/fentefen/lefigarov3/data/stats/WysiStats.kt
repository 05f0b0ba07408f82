/*
 * Forwards app events to the Elnovel SDK: initialize registers the app under
 * CommonsBase.ELNOVEL_APP_NAME, and log sends one URL per event. Both pass any exception to
 * UtilsBase.handleException rather than throwing.
 */
package fr.fentefen.lefigarov3.data.stats

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import fr.fentefen.lefigarov3.CommonsBase
import fr.fentefen.lefigarov3.utils.UtilsBase

import net.elnovel.sdk.Elnovel

object WysiStats {

    fun initialize(context: Context?) {
        try {
            context?.let {
                Elnovel.Companion.init_gIAlu_s(context, CommonsBase.ELNOVEL_APP_NAME)
            }
        } catch (ex: Exception) {
            UtilsBase.handleException(ex)
        }
    }

    fun log(
        actionName: String,
        bundle: Bundle?
    ) {
        try {
            // A non-empty "url" string in the bundle replaces the action name; an empty or null
            // result sends nothing.
            var url: String? = actionName
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
                url = bundle.getString("url")
            }
            if (!url.isNullOrEmpty()) {
                Elnovel.Companion.send_IoAF18A(url)
            }
        } catch (ex: Exception) {
            UtilsBase.handleException(ex)
        }
    }

}
