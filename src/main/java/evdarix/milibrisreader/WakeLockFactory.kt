package evdarix.milibrisreader

import android.content.Context
import android.os.PowerManager

/** Makes the partial wake locks background work holds while it runs. */
object WakeLockFactory {
    @JvmStatic
    fun newWakeLock(context: Context, tag: String): PowerManager.WakeLock {
        val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WorkManager: $tag")
    }
}
