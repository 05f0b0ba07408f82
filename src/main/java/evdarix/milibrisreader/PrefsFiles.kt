package evdarix.milibrisreader

import android.content.Context
import android.os.Build
import java.io.File

/** Removes a shared preferences file once all its keys have moved elsewhere. */
object PrefsFiles {
    /** Deletes the named preferences file and its backup; true when nothing is left. */
    fun delete(context: Context, name: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.deleteSharedPreferences(name)
        }
        val dir = File(context.applicationInfo.dataDir, "shared_prefs")
        val file = File(dir, "$name.xml")
        val backup = File(dir, "$name.xml.bak")
        file.delete()
        backup.delete()
        return !file.exists() && !backup.exists()
    }
}
