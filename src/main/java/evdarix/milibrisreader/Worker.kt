package evdarix.milibrisreader

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A unit of background work run by its wrapper on [dispatcher]; its outcome is stored in
 * [database].
 */
abstract class Worker(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val database: RoomDatabase,
) {
    abstract suspend fun doWork(): Result
}
