package evdarix.milibrisreader;

/** The protocol-buffer message a key of one algorithm type is made from. */
public interface KeyInput {
}
