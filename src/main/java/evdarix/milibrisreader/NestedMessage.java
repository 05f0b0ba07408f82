package evdarix.milibrisreader;

/** A sub-message held in a field of another protocol-buffer message. */
public final class NestedMessage {
}
