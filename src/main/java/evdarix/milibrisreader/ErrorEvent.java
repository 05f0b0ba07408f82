package evdarix.milibrisreader;

import com.evdarix.onereader.data.error.ReaderError;
import io.fenmelio.appconsent.exceptions.AppconsentExceptions;

/**
 * An error passed on as an event: a consent failure to the consent subscribers, or a reader
 * error to the reader screen.
 */
public final class ErrorEvent extends ReaderEvent {
    /** The consent failure, or null for a reader error. */
    public final AppconsentExceptions exception;
    /** The reader error, or null for a consent failure. */
    public final ReaderError error;

    public ErrorEvent(AppconsentExceptions exception) {
        this.exception = exception;
        this.error = null;
    }

    public ErrorEvent(ReaderError error) {
        this.exception = null;
        this.error = error;
    }
}
