package evdarix.milibrisreader;

/** Decides how much media a player buffers and when playback may start. */
public interface LoadController {
    /** Whether loading goes on with this much media buffered, in µs. */
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

    /** Whether playback may start, or resume after rebuffering, with this much media buffered. */
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
