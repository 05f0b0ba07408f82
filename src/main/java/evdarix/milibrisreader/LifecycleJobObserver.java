/*
 * Ties a coroutine Job to two chosen lifecycle events and resumes a continuation when the owner is
 * destroyed. On the start event the block is launched in the given scope and the Job kept in the
 * shared box; on the stop event that Job is cancelled and the box cleared. The box is the only
 * state carried between events, so a second start overwrites the stored reference.
 */
package evdarix.milibrisreader;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import kotlin.Unit;

public final class LifecycleJobObserver implements LifecycleObserver {
    public final Lifecycle.Event startEvent;
    public final SerializableBox jobHolder;
    public final CoroutineScope scope;
    public final Lifecycle.Event stopEvent;
    public final ContinuationHolder destroyContinuation;
    public final StateHolder action;
    public final SuspendFunction coroutineBlock;

    public LifecycleJobObserver(Lifecycle.Event startEvent, SerializableBox jobHolder, CoroutineScope scope,
                                Lifecycle.Event stopEvent, ContinuationHolder destroyContinuation,
                                StateHolder action, SuspendFunction coroutineBlock) {
        this.startEvent = startEvent;
        this.jobHolder = jobHolder;
        this.scope = scope;
        this.stopEvent = stopEvent;
        this.destroyContinuation = destroyContinuation;
        this.action = action;
        this.coroutineBlock = coroutineBlock;
    }

    /**
     * Events are compared by identity and start is checked first with an early return, so if start
     * and stop are the same event only the launch runs, and ON_DESTROY as a start event never
     * resumes the continuation.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.Event triggerStart = this.startEvent;
        boolean isStart = triggerStart == event;
        SerializableBox box = this.jobHolder;
        if (isStart) {
            SuspendFunction block = this.coroutineBlock;
            StateHolder action = this.action;
            BackgroundWorkLambda invoker = new BackgroundWorkLambda(action, block, null, 5);
            kotlinx.coroutines.Job job = CoroutineLauncher.launchWithContext(this.scope, (kotlin.coroutines.CoroutineContext) null,
                    (kotlinx.coroutines.CoroutineStart) null, invoker, 3);
            // Keeping the Job is what lets the later stop event cancel exactly this launch.
            box.value = job;
            return;
        }

        Lifecycle.Event triggerStop = this.stopEvent;
        if (triggerStop == event) {
            // Null means nothing was launched since the last stop; the box is cleared either way.
            kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) box.value;
            if (job != null) {
                job.cancel(null);
            }
            box.value = null;
        }

        // Runs after the stop branch, so when the stop event is ON_DESTROY the Job is cancelled
        // before the continuation resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.destroyContinuation.resumeWith(Unit.INSTANCE);
        }
    }
}
