package evdarix.milibrisreader;

/**
 * A track format that will be reported once its playback session is known: the format, why it
 * was selected and the id of the session it belongs to.
 */
public final class PendingFormat {
    public final TrackFormat format;
    public final int selectionReason;
    public final String sessionId;
    public final int kind;

    public PendingFormat(TrackFormat format, int selectionReason, String sessionId, int kind) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
        this.kind = kind;
    }
}
