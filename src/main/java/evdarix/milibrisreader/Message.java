package evdarix.milibrisreader;

/**
 * A protocol-buffer message, as the field codecs see it.
 */
public interface Message {
}
