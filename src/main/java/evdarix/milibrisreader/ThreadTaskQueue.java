/*
 * Keeps one task queue per thread in a weakly keyed map, and creates it with a zero-permit
 * semaphore on first request. Adds and removes lock on the queue itself, and remove() returns null
 * on an empty queue instead of throwing.
 */
package evdarix.milibrisreader;

import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

public final class ThreadTaskQueue extends LinkedList<Runnable> {
    /**
     * Weak keys let the entry for a thread that is no longer referenced elsewhere drop out; every
     * access locks the map.
     */
    public static final WeakHashMap QUEUES_BY_THREAD = new WeakHashMap();
    public RoleDispatcher handler;
    public Semaphore signal;

    public static ThreadTaskQueue forThread(Thread thread) {
        ThreadTaskQueue threadTaskQueue;
        WeakHashMap weakHashMap = QUEUES_BY_THREAD;
        // Holding the map's lock makes lookup and creation atomic, so two callers asking for the
        // same thread get the same queue.
        synchronized (weakHashMap) {
            threadTaskQueue = (ThreadTaskQueue) weakHashMap.get(thread);
            if (threadTaskQueue == null) {
                threadTaskQueue = new ThreadTaskQueue();
                threadTaskQueue.signal = new Semaphore(0);
                weakHashMap.put(thread, threadTaskQueue);
            }
        }
        return threadTaskQueue;
    }

    @Override // java.util.LinkedList, java.util.Deque, java.util.Queue, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean add(Runnable runnable) {
        return enqueue(runnable);
    }

    @Override // java.util.LinkedList, java.util.Deque, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean remove(Object obj) {
        boolean remove;
        synchronized (this) {
            remove = super.remove(obj);
        }
        return remove;
    }

    @Override // java.util.LinkedList, java.util.Queue
    public final Runnable remove() {
        synchronized (this) {
            if (!isEmpty()) {
                return super.remove();
            }
            return null;
        }
    }

    public final boolean enqueue(Runnable runnable) {
        boolean add;
        synchronized (this) {
            add = super.add(runnable);
        }
        return add;
    }
}
