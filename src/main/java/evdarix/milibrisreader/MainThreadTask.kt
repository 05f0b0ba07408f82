package evdarix.milibrisreader

import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Mode picks how task runs: 0 is the body of a background thread, 1 of a main-thread post, 2 and
 * 3 catch exceptions, anything else lets them propagate.
 */
class MainThreadTask(val task: () -> Unit, val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0, 1 -> task()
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
