package evdarix.milibrisreader;

/** Receives the tracks a media extractor outputs. */
public interface TrackOutputSink {
}
