/*
 * When run, sends one event through the player's event dispatcher, with the event code and
 * listener event chosen by kind.
 */
package evdarix.milibrisreader;

import java.io.Serializable;

public final class DeferredSendRunnable implements Runnable {
    /**
     * A kind of 0 sends code 1030 with ListenerEvent(0); any other value sends 1019 with
     * ListenerEvent(4).
     */
    public final int kind;
    public final OwnerHolder owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlayerHolder holder = this.owner.holder;
                String tag = EventCode.TAG;
                EventDispatcher eventDispatcher = holder.player.eventDispatcher;
                // The event time is created when run executes, not when the runnable is built, so
                // it marks the moment of sending.
                eventDispatcher.sendEvent(eventDispatcher.createEventTime(), 1030, new ListenerEvent(0));
                return;
            }
            default: {
                PlayerHolder holder = this.owner.holder;
                String tag = EventCode.TAG;
                EventDispatcher eventDispatcher = holder.player.eventDispatcher;
                eventDispatcher.sendEvent(eventDispatcher.createEventTime(), 1019, new ListenerEvent(4));
                return;
            }
        }
    }

    /**
     * Only the owner and the kind are kept from the arguments.
     */
    public DeferredSendRunnable(OwnerHolder ownerHolder, Serializable serializable, int i) {
        this.kind = i;
        this.owner = ownerHolder;
    }
}
