package evdarix.milibrisreader;

/**
 * Subtitle cues decoded together, with the time they start and how long they last, in
 * microseconds.
 */
public final class ResultPayload {
    public final ImmutableListBase cues;
    public final long startTimeUs;
    public final long durationUs;

    public ResultPayload(ImmutableListBase cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
