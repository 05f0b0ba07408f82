package evdarix.milibrisreader;

import androidx.media3.common.PlaybackException;

import java.util.concurrent.TimeoutException;

/**
 * Player event queued for each listener; the kind says which. 29: the player's release timed
 * out, reported to player listeners as a timeout error. 26: a seek started, an analytics event
 * that the player listeners of this app have no callback for.
 */
public final class EventAction implements ListenerEvent, Action {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        if (this.kind == 29 && listener instanceof PlayerListener) {
            ((PlayerListener) listener).onPlayerError(new PlaybackError("Player release timed out.", new TimeoutException(), PlaybackException.ERROR_CODE_TIMEOUT));
        }
    }
}
