package evdarix.milibrisreader;

/** Parses the wire form of one generated protocol-buffer message type. */
public interface MessageParser {
}
