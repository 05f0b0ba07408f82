package evdarix.milibrisreader;

import java.util.Arrays;

/**
 * One group of ads played at the same position of the content: its time, how many ads it has
 * (-1 while unknown), their states, media items and durations, how far into the content playback
 * resumes after it, and whether the ads are inserted by the server.
 */
public final class AdGroupInfo {
    public final long timeUs;
    public final int count;
    public final int originalCount;
    public final int[] states;
    public final PlaybackItem[] mediaItems;
    public final long[] durationsUs;
    public final long resumeOffsetUs;
    public final boolean serverSideInserted;

    public AdGroupInfo(long timeUs, int count, int originalCount, int[] states, PlaybackItem[] mediaItems, long[] durationsUs,
            long resumeOffsetUs, boolean serverSideInserted) {
        StateChecks.checkState(states.length == mediaItems.length);
        this.timeUs = timeUs;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.resumeOffsetUs = resumeOffsetUs;
        this.serverSideInserted = serverSideInserted;
    }

    /** The durations extended to {@code count} entries, the new ones unknown. */
    public static long[] padDurations(long[] durationsUs, int count) {
        int oldLength = durationsUs.length;
        int newLength = Math.max(count, oldLength);
        long[] padded = Arrays.copyOf(durationsUs, newLength);
        Arrays.fill(padded, oldLength, newLength, -9223372036854775807L);
        return padded;
    }
}
