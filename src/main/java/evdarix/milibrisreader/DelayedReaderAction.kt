package evdarix.milibrisreader

import kotlinx.coroutines.delay

/**
 * Mode 0 suspends, so cancelling the caller during the 500 ms wait skips the notification.
 */
class DelayedReaderAction(
    private val presenter: ReaderPresenter,
    private val mode: Int,
) {
    // Mode 0 waits before notifying the presenter; any other mode emits an empty event.
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                delay(500)
                presenter.onDelayElapsed()
            }
            else -> presenter.events.emit(null)
        }
    }
}
