/*
 * Runnable that delivers one task event to a TaskListener: kind 0 calls onStarted, 1 calls
 * onCompleted, and any other value calls onFailed. Each call receives the Integer and the
 * TaggedPeriodId from the payload pair.
 */
package evdarix.milibrisreader;

import android.util.Pair;

public final class PresenterNotifier implements Runnable {
    public final int kind;
    public final TaskCallback target;
    public final Pair payload;

    public PresenterNotifier(TaskCallback target, Pair payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Pair payload = this.payload;
        TaskCallback target = this.target;
        switch (kind) {
            // The listener is looked up through target.holder when run executes, not when the
            // notifier is built. A listener swapped in between those two points therefore receives
            // the event.
            case 0:
                ((TaskListener)((TaskHolder)target.holder).listener).onStarted((Integer)payload.first, (TaggedPeriodId)payload.second);
                return;
            case 1:
                ((TaskListener)((TaskHolder)target.holder).listener).onCompleted((Integer)payload.first, (TaggedPeriodId)payload.second);
                return;
            default:
                ((TaskListener)((TaskHolder)target.holder).listener).onFailed((Integer)payload.first, (TaggedPeriodId)payload.second);
                return;
        }
    }
}
