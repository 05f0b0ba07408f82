package evdarix.milibrisreader;

/**
 * A callback that takes nothing, called when its event happens.
 */
public interface SimpleCallback {
    void invoke();
}
