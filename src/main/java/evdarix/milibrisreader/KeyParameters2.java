package evdarix.milibrisreader;

/**
 * Parameters of a key type; a() tells whether keys made with them carry an id prefix in their
 * output.
 */
public abstract class KeyParameters2 {
    public abstract boolean a();
}
