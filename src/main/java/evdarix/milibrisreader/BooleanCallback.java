package evdarix.milibrisreader;

/**
 * Callback taking one flag, such as whether a reader view is scrolling down.
 */
public interface BooleanCallback {

    void invoke(boolean value);
}
