package evdarix.milibrisreader;

/**
 * Decoder of the samples of an audio track.
 */
public interface AudioDecoder {
}
