/*
 * Suspends the caller while a RepeatingLifecycleObserver, bound to ON_START and the matching down
 * event, handles the block. Cleanup is guaranteed when the caller ends.
 */
package evdarix.milibrisreader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

// Runs [block] through an observer bound to the STARTED state; the observer and its job are released afterwards.
internal suspend fun Lifecycle.repeatWhileStarted(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    // A destroyed lifecycle never sends ON_START again, so the function returns at once without
    // adding an observer.
    if (currentState == Lifecycle.State.DESTROYED) return
    val launchedJob = Ref.ObjectRef<Job?>()
    val observer = Ref.ObjectRef<LifecycleEventObserver?>()
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startEvent = Lifecycle.Event.ON_START
            // downFrom(STARTED) is ON_STOP, the event that leaves the started state.
            val cancelEvent = Lifecycle.Event.downFrom(Lifecycle.State.STARTED)
            val repeatingObserver = RepeatingLifecycleObserver(
                startEvent,
                launchedJob,
                scope,
                cancelEvent,
                continuation,
                Mutex(),
                block
            )
            observer.element = repeatingObserver
            addObserver(repeatingObserver)
        }
    } finally {
        // Runs on resumption and on cancellation alike. It cancels the last job the observer
        // stored, if there is one, and then detaches the observer.
        launchedJob.element?.cancel()
        observer.element?.let { removeObserver(it) }
    }
}
