package evdarix.milibrisreader

import kotlinx.coroutines.flow.MutableSharedFlow

/** Handles the reader's events; no file creates one. */
interface ReaderPresenter {
    fun handleEvent(event: ReaderEvent)

    /** Called once the reader's short wait has passed. */
    fun onDelayElapsed()

    /** Events sent to the reader; null is an empty event. */
    val events: MutableSharedFlow<ReaderEvent?>
}
