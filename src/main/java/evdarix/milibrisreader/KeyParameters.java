package evdarix.milibrisreader;

/** The parameters of a kind of cryptographic key: sizes, modes and whether keys carry an id. */
public abstract class KeyParameters {
    /** Whether keys made with these parameters need an id in their output prefix. */
    public abstract boolean hasIdRequirement();
}
