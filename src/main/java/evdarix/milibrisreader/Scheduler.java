package evdarix.milibrisreader;

import kotlin.coroutines.CoroutineContext;

/**
 * Segment of a linked list of waiting slots; a waiter registered in one of its slots is cancelled
 * through it by the slot's index.
 */
public abstract class Scheduler extends LockFreeLinkedListNode {

    public Scheduler(Scheduler prev) {
        super(prev);
    }

    public abstract void cancel(int index, CoroutineContext context);
}
