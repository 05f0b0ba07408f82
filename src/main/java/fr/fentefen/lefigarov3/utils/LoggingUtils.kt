/*
 * Holds debug entries in one in-memory list shared by the whole process. The list can be saved as
 * JSON in shared preferences, cleared from both memory and storage, and printed as text.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import fr.fentefen.lefigarov3.CommonsLowerBase
import fr.fentefen.lefigarov3.data.model.helper.DebugInfo

object LoggingUtils {

    private val LOGS = ArrayList<DebugInfo>()

    private fun loadLogs(context: Context?) {
        val json: String? = context
                ?.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                ?.getString("fr.fentefen.lefigarov3.data.persistent_logs", null)
        if (json != null) {
            // The list is replaced only when stored JSON exists; with no context or nothing
            // stored, the entries in memory stay as they are.
            LOGS.clear()
            LOGS.addAll(CommonsLowerBase.sGson.fromJson(json, Array<DebugInfo>::class.java))
        }
    }

    private fun saveLogs(context: Context?) {
        try {
            context?.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("fr.fentefen.lefigarov3.data.persistent_logs", CommonsLowerBase.sGson.toJson(LOGS))
                    ?.apply()
        } catch (e: Exception) {
            UtilsBase.handleException(e)
        }
    }

    fun addLog(header: String?, info: String?, context: Context?) {
    }

    fun clearLogs(context: Context?) {
        // Memory is cleared even with a null context; only the stored copy needs one.
        LOGS.clear()
        context?.getSharedPreferences("fr.fentefen.lefigarov3.data", Context.MODE_PRIVATE)
                ?.edit()
                ?.remove("fr.fentefen.lefigarov3.data.persistent_logs")
                ?.apply()
    }

    override fun toString(): String {
        var ret = ""
        for (log in LOGS) {
            // Each entry is followed by a blank line, so two entries give text that ends in two
            // newlines.
            ret += log.toString() + "\n\n"
        }
        return ret
    }
}
