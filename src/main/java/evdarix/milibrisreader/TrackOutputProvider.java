package evdarix.milibrisreader;

/** Gives the output a chunk's track of a given type is written to. */
public interface TrackOutputProvider {
    OutputSink getTrackOutput(int trackType);
}
