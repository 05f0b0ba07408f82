package evdarix.milibrisreader;

/** Marks the protocol-buffer lists of one primitive type. */
public interface ProtoListType {
}
