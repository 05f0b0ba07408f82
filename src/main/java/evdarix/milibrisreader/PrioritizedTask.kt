/*
 * A Runnable that logs and then runs an action, ordered by descending priority.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.utils.AppLogs

public class PrioritizedTask(val priority: Int, val taskInfo: PositionedRect, val action:
ForegroundTask
) : Runnable,
    Comparable<PrioritizedTask> {
    /**
     * Negated compare: priority 5 against 2 yields -1, so a min-ordered queue runs 5 first.
     */
    override operator fun compareTo(other: PrioritizedTask): Int =
        -java.lang.Integer.compare(priority, other.priority)

    override fun run() {
        AppLogs.logger.v("q29", "Running task: $priority; $taskInfo")
        action.invoke()
    }
}
