package evdarix.milibrisreader;

/**
 * A callback handed one value (new insets, an update to apply) and returning its result.
 */
public interface InvokeCallback {
    Object invoke(Object value);
}
