package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

/**
 * Ends a piece of background work that was stopped; {@code reason} says why.
 */
public final class StopException extends CancellationException {
    public final int reason;

    public StopException(int reason) {
        super("Work stopped, reason " + reason);
        this.reason = reason;
    }
}
