package evdarix.milibrisreader;

/** Base of the parameters of a kind of cryptographic key; {@link #a} tells whether keys carry an id. */
public abstract class ParametersBase {
    public abstract boolean a();
}
