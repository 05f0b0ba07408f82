/*
 * Node of a doubly linked list updated without locks through Unsafe access to two volatile link
 * fields. The constructor sets a node's prev link, and remove unlinks a node by joining its
 * nearest live predecessor to its nearest live successor with compare-and-swap, retrying while
 * neighbours change underneath. Subclasses decide through isRemoved which nodes count as removed.
 */
package evdarix.milibrisreader;

import sun.misc.Unsafe;

public abstract class LockFreeLinkedListNode {
    public static final int FLAGS;
    public static final long NEXT_OFFSET;
    public static final long PREV_OFFSET;
    private volatile Object _next$volatile;
    private volatile Object _prev$volatile;

    static {
        // Field offsets are looked up once by name; any failure is rethrown unchecked, so class
        // loading fails instead of leaving the offsets unset.
        try {
            FLAGS = 0;
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedListNode.class.getDeclaredField("_next$volatile"));
            PREV_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedListNode.class.getDeclaredField("_prev$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public LockFreeLinkedListNode(Scheduler scheduler) {
        this._prev$volatile = scheduler;
    }

    public final void clearPrev() {
        UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
    }

    public final LockFreeLinkedListNode getNext() {
        Object objectVolatile = UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
        // A CLOSED marker in the next field reads as no next node, the same as a null link.
        if (objectVolatile == Sentinel.CLOSED) {
            return null;
        }
        return (LockFreeLinkedListNode) objectVolatile;
    }

    public abstract boolean isRemoved();

    public final void remove() {
        // A node with no next node, or a closed one, returns without unlinking anything.
        if (getNext() == null) {
            return;
        }
        retry:
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long prevOffset = PREV_OFFSET;
            // Nearest previous node that is not removed
            LockFreeLinkedListNode prev;
            for (prev = (LockFreeLinkedListNode) unsafe.getObjectVolatile(this, prevOffset); prev != null && prev.isRemoved(); prev = (LockFreeLinkedListNode) UnsafeHolder.UNSAFE.getObjectVolatile(prev,
                    prevOffset)) {
            }
            LockFreeLinkedListNode next = getNext();
            // Skips forward over removed successors; it stops at the first live one or at a
            // removed node whose next is missing.
            while (true) {
                LockFreeLinkedListNode node = next;
                if (node.isRemoved()) {
                    next = node.getNext();
                    if (next != null) {
                        continue;
                    }
                }
                // Link the next live node back to the previous live node
                while (true) {
                    Object oldPrev = UnsafeHolder.UNSAFE.getObjectVolatile(node, prevOffset);
                    // A successor whose prev is null keeps null; otherwise it is pointed at the
                    // live predecessor.
                    LockFreeLinkedListNode newPrev = (LockFreeLinkedListNode) oldPrev == null ? null : prev;
                    Unsafe unsafe2;
                    do {
                        unsafe2 = UnsafeHolder.UNSAFE;
                        if (unsafe2.compareAndSwapObject(node, PREV_OFFSET, oldPrev, newPrev)) {
                            if (prev != null) {
                                unsafe2.putObjectVolatile(prev, NEXT_OFFSET, node);
                            }
                            // If the successor or predecessor was removed meanwhile, the whole
                            // search restarts so no removed node stays linked.
                            if (node.isRemoved() && node.getNext() != null || prev != null && prev.isRemoved()) {
                                continue retry;
                            }
                            return;
                        }
                    } while (unsafe2.getObjectVolatile(node, prevOffset) == oldPrev);
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
