/*
 * Opens the elections screen from the given context; with a null context the intent is built but
 * nothing is started.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import android.content.Intent
import fr.fentefen.lefigarov3.ui.activities.ElectionsActivity

object ElectionsActivityHelper {

    fun openElectionsActivity(context: Context?) {
        val intent = Intent(context, ElectionsActivity::class.java)
        context?.startActivity(intent)
    }
}
