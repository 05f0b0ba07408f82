package evdarix.milibrisreader;

/** Writing to the audio track failed; the code is the track's, and a recoverable one may be retried. */
public final class AudioWriteException extends Exception {
    public final int errorCode;
    public final boolean isRecoverable;

    public AudioWriteException(int errorCode, boolean isRecoverable) {
        super("AudioTrack write failed: " + errorCode);
        this.errorCode = errorCode;
        this.isRecoverable = isRecoverable;
    }
}
