package evdarix.milibrisreader;

import java.util.concurrent.CopyOnWriteArraySet;

/** A queued listener event: sent to each holder of a snapshot of a listener set, in turn. */
public final class EventRunnable implements Runnable {
    public final CopyOnWriteArraySet<Object> holders;
    public final int eventFlag;
    public final ListenerEvent event;
    public final int kind;

    public EventRunnable(CopyOnWriteArraySet<Object> holders, int eventFlag, ListenerEvent event, int kind) {
        this.holders = holders;
        this.eventFlag = eventFlag;
        this.event = event;
        this.kind = kind;
    }

    /** Released holders are skipped; the others record the flag and get the event. */
    @Override
    public void run() {
        for (Object o : holders) {
            ListenerHolder holder = (ListenerHolder) o;
            if (holder.released) {
                continue;
            }
            if (eventFlag != -1) {
                holder.flagsBuilder.add(eventFlag);
            }
            holder.pendingFinish = true;
            event.invoke(holder.listener);
        }
    }
}
