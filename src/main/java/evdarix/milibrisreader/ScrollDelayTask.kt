package evdarix.milibrisreader

import java.util.TimerTask

/**
 * Timer task that brings the flat plan to the page that was current when it was scheduled; the
 * scroll itself is posted to the main thread.
 */
class ScrollDelayTask(private val fragment: ReaderFragment, private val pageIndex: Int) : TimerTask() {
    override fun run() {
        fragment.mainHandler.post { fragment.flatPlanLayoutManager.scrollToPosition(pageIndex) }
    }
}
