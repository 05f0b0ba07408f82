package evdarix.milibrisreader;

/** The output prefix variant of an AEAD key; DEFAULT adds none. */
public enum AeadMode {
    DEFAULT
}
