package evdarix.milibrisreader

import com.evdarix.onereader.utils.invokeBGTask
import com.evdarix.onereader.utils.invokeUiTask
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Mode picks how task runs: 0 hands it to invokeBGTask, 1 to invokeUiTask, 2 and 3 catch
 * exceptions, anything else lets them propagate.
 */
class MainThreadTask(val task: () -> Unit, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> invokeBGTask(task)
            1 -> invokeUiTask(task)
            // Failures are only logged, never rethrown.
            2 -> try {
                task.invoke()
            } catch (e: Exception) {
                e.message?.let { MelsadexLog.w("runOnMainThreadPostDelayed", it) }
            }
            3 -> try {
                task.invoke()
            } catch (e: Exception) {
                e.message?.let { MelsadexLog.w("runSafeOnMainThread", it) }
            }
            else -> task.invoke()
        }
    }

}
