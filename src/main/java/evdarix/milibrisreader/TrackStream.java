package evdarix.milibrisreader;

/** The sample stream of one selected track of a media period. */
public interface TrackStream extends SampleStream {
}
