package evdarix.milibrisreader

import android.content.Context
import java.io.File

/** Where a preferences store keeps its file: under "datastore" in the app's files directory. */
object DataStoreFiles {
    @JvmStatic
    fun dataStoreFile(context: Context, fileName: String): File =
        File(context.applicationContext.filesDir, "datastore/$fileName")
}
