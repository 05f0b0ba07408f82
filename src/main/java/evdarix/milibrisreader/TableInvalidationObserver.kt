package evdarix.milibrisreader

import androidx.room.InvalidationTracker
import kotlinx.coroutines.channels.Channel

/** Signals [invalidations] each time one of the watched tables changes, so the query runs again. */
internal class TableInvalidationObserver(
    tables: Array<String>,
    private val invalidations: Channel<Unit>,
) : InvalidationTracker.Observer(tables) {
    override fun onInvalidated(tables: Set<String>) {
        invalidations.trySend(Unit)
    }
}
