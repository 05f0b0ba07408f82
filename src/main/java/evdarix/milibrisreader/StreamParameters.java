package evdarix.milibrisreader;

/** The parameters of a streaming AEAD key: key and segment sizes, hash and output prefix variant. */
public abstract class StreamParameters extends KeyParameters {
}
