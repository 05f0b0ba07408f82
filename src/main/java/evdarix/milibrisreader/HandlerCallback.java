package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

/** Tells each listener of a listener set the events it got during the iteration just finished. */
public final class HandlerCallback implements Handler.Callback {
    public final ListenerSet2 listenerSet;
    public final int kind;

    public HandlerCallback(ListenerSet2 listenerSet, int kind) {
        this.listenerSet = listenerSet;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        ListenerSet2 set = listenerSet;
        for (Object o : (CopyOnWriteArraySet<?>) set.listeners) {
            ListenerHolder holder = (ListenerHolder) o;
            if (!holder.released && holder.pendingFinish) {
                Object flags = holder.flagsBuilder.build();
                holder.flagsBuilder = new FlagsBuilder(3);
                holder.pendingFinish = false;
                ((EventCallback) set.eventCallback).onEvents(holder.listener, flags);
            }
            // Another finished iteration is already queued: it tells the rest.
            if (((HandlerWrapper) set.handlerWrapper).handler.hasMessages(0)) {
                break;
            }
        }
        return true;
    }
}
