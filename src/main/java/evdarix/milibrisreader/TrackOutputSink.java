package evdarix.milibrisreader;

/** Receives the tracks a media extractor outputs. */
public interface TrackOutputSink {
    TrackOutput2 track(int id, int type);

    void endTracks();

    void seekMap(SeekDescriptor seekDescriptor);
}
