package evdarix.milibrisreader;

/** Read-only view of a lite proto message: what a message and its builder share. */
public interface ProtoMessageView {
}
