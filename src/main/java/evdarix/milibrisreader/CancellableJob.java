package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

/** A coroutine job that can say why it was cancelled. */
public interface CancellableJob extends CoroutineJob {
    default CancellationException getCancellationCause() {
        return getCancellationException();
    }
}
