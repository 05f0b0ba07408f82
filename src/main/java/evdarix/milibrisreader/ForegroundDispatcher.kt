package evdarix.milibrisreader

import android.content.Context
import android.content.Intent
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.model.WorkGenerationalId

/**
 * Builds the intents of WorkManager's foreground service.
 */
object ForegroundDispatcher {
    /** The intent that starts the foreground service for the given work, with its notification. */
    @JvmStatic
    fun createStartForegroundIntent(context: Context, id: WorkGenerationalId, info: ForegroundInfo): Intent =
        SystemForegroundDispatcher.createStartForegroundIntent(context, id, info)
}
