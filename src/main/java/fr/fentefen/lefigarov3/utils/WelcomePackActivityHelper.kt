/*
 * Starts the welcome pack story and article screens from any Context and does nothing when the
 * context is null. WelcomePackUtils.onStart calls openWelcomePackActivity when story data is
 * downloaded or when a show is due.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import android.content.Intent
import fr.fentefen.lefigarov3.ui.activities.WelcomePackArticleActivity
import fr.fentefen.lefigarov3.ui.activities.WelcomePackStoryActivity

object WelcomePackActivityHelper {
    fun openWelcomePackActivity(context: Context?) {
        if (context != null) {
            val intent = Intent(context, WelcomePackStoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun openWelcomePackArticleActivity(context: Context?) {
        if (context != null) {
            val intent = Intent(context, WelcomePackArticleActivity::class.java)
            context.startActivity(intent)
        }
    }
}
