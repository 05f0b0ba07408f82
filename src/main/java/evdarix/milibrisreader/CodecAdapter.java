package evdarix.milibrisreader;

/**
 * A started media codec as a video renderer drives it.
 */
public interface CodecAdapter {
}
