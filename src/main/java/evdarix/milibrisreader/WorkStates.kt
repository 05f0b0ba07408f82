package evdarix.milibrisreader

import androidx.work.WorkInfo

/** Tells the states in which a unit of work is over (succeeded, failed or cancelled). */
object WorkStates {
    @JvmStatic
    fun isFinished(state: Any?): Boolean = when (state) {
        is WorkInfo.State -> state.isFinished
        // Stored state codes: 2 succeeded, 3 failed, 5 cancelled.
        is Int -> state == 2 || state == 3 || state == 5
        else -> false
    }
}
