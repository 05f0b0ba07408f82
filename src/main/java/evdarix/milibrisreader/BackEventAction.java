package evdarix.milibrisreader;

import androidx.activity.BackEventCompat;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A back gesture's progress as the dispatcher hears it: its start (0), which picks the newest
 * enabled handler as the one in progress, or a move (1), handed to that handler.
 */
public final class BackEventAction implements Function1<BackEventCompat, Unit> {
    public final OnBackPressedDispatcher dispatcher;
    public final int type;

    public BackEventAction(OnBackPressedDispatcher dispatcher, int type) {
        this.dispatcher = dispatcher;
        this.type = type;
    }

    @Override
    public Unit invoke(BackEventCompat backEvent) {
        if (type == 0) {
            PendingRequest started = lastEnabled();
            dispatcher.inProgressCallback = started;
            if (started != null) {
                started.handleOnBackStarted(backEvent);
            }
        } else {
            PendingRequest current = dispatcher.inProgressCallback;
            if (current == null) {
                current = lastEnabled();
            }
            if (current != null) {
                current.handleOnBackProgressed(backEvent);
            }
        }
        return Unit.INSTANCE;
    }

    private PendingRequest lastEnabled() {
        CallbackDeque callbacks = dispatcher.callbacks;
        ListIterator iterator = callbacks.listIterator(callbacks.getSize());
        while (iterator.hasPrevious()) {
            PendingRequest request = (PendingRequest) iterator.previous();
            if (request.enabled) {
                return request;
            }
        }
        return null;
    }
}
