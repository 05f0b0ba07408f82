package evdarix.milibrisreader;

/** Hands marshalled cue samples to a track sink: the scratch buffer, the sink and its format. */
public final class SampleSender {
    public final ParsableByteArray buffer = new ParsableByteArray();
    public final TrackOutput2 sink;
    public final MediaFormat2 format;

    public SampleSender(TrackOutput2 sink, MediaFormat2 format) {
        this.sink = sink;
        this.format = format;
    }
}
