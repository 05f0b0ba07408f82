package evdarix.milibrisreader;

/** Raised when a scheduled playback check finds the player stuck: the kind of check and its timeout. */
public final class ScheduledCheck extends IllegalStateException {
    public final int kind;
    public final int timeoutMs;

    public ScheduledCheck(int kind, int timeoutMs) {
        super("Player stuck (check " + kind + ") for " + timeoutMs + " ms");
        this.kind = kind;
        this.timeoutMs = timeoutMs;
    }
}
