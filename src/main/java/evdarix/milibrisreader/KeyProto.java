package evdarix.milibrisreader;

/** A key of one algorithm type as its protocol-buffer message. */
public interface KeyProto {
}
