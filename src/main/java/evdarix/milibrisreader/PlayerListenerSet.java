package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners of a player component and the thread allowed to notify them. {@link #released}
 * is set once no event may be sent any more.
 */
public final class PlayerListenerSet {
    public final CopyOnWriteArraySet<ListenerEntry> listenerSet;
    public final Object thread;
    public final Object looper;
    public final Object clock;
    public final Object finishedCallback;
    public final int variant;
    public boolean released;
    private final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();
    private final ArrayDeque<Runnable> handlingEvents = new ArrayDeque<>();

    public PlayerListenerSet(Thread thread, int variant) {
        this(new CopyOnWriteArraySet<>(), null, thread, null, null, false, variant);
    }

    public PlayerListenerSet(CopyOnWriteArraySet<ListenerEntry> listenerSet, Object looper, Thread thread, Object clock, Object finishedCallback, boolean released) {
        this(listenerSet, looper, thread, clock, finishedCallback, released, 0);
    }

    private PlayerListenerSet(CopyOnWriteArraySet<ListenerEntry> listenerSet, Object looper, Thread thread, Object clock, Object finishedCallback, boolean released, int variant) {
        this.listenerSet = listenerSet;
        this.looper = looper;
        this.thread = thread;
        this.clock = clock;
        this.finishedCallback = finishedCallback;
        this.released = released;
        this.variant = variant;
    }

    /**
     * Sends the event at once to every listener not yet removed, unless the set was released. A
     * flag other than -1 is kept for the listener's next "iteration finished" call.
     */
    public void sendEvent(int eventFlag, ListenerEvent event) {
        if (released) {
            return;
        }
        for (ListenerEntry entry : listenerSet) {
            if (!entry.released) {
                if (eventFlag != -1) {
                    entry.flags.add(eventFlag);
                }
                entry.needsFinishEvent = true;
                event.invoke(entry.listener);
            }
        }
    }

    /** Queues the event for the listeners there are now; {@link #flush} sends it. */
    public void queueEvent(int eventFlag, ListenerEvent event) {
        CopyOnWriteArraySet<ListenerEntry> snapshot = new CopyOnWriteArraySet<>(listenerSet);
        queuedEvents.add(() -> {
            for (ListenerEntry entry : snapshot) {
                if (!entry.released) {
                    if (eventFlag != -1) {
                        entry.flags.add(eventFlag);
                    }
                    entry.needsFinishEvent = true;
                    event.invoke(entry.listener);
                }
            }
        });
    }

    /** Sends the queued events in order; one queued while sending waits for the earlier ones. */
    public void flush() {
        if (queuedEvents.isEmpty()) {
            return;
        }
        boolean recursive = !handlingEvents.isEmpty();
        handlingEvents.addAll(queuedEvents);
        queuedEvents.clear();
        if (recursive) {
            return;
        }
        while (!handlingEvents.isEmpty()) {
            handlingEvents.peekFirst().run();
            handlingEvents.removeFirst();
        }
    }
}
