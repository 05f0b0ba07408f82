package evdarix.milibrisreader;

/** Receives what a container reader finds: one output per track, the end of the tracks and the seek map. */
public interface MediaOutput {
    TrackOutput2 track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
