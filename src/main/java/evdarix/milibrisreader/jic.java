package evdarix.milibrisreader;

/**
 * Parameters of a key type; a() tells whether keys made with them carry an id prefix in their
 * output.
 */
public abstract class jic {
    public abstract boolean a();
}
