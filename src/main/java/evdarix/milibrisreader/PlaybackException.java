package evdarix.milibrisreader;

/**
 * A playback error: an error code and, when the error belongs to one media period, that period.
 */
public class PlaybackException extends Exception {
    public final int errorCode;
    public final PeriodId mediaPeriodId;

    public PlaybackException(String message, Throwable cause, int errorCode, PeriodId mediaPeriodId) {
        super(message, cause);
        this.errorCode = errorCode;
        this.mediaPeriodId = mediaPeriodId;
    }
}
