package evdarix.milibrisreader;

/** A cryptographic key; its parameters say what kind of key it is and how it is used. */
public abstract class KeyBase {
    public abstract KeyParameters getParameters();
}
