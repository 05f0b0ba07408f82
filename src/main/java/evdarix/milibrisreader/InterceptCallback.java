package evdarix.milibrisreader;

/**
 * The view's own touch handling, run by a swipe control that decides whether to intercept.
 */
public interface InterceptCallback {
    /** Runs the default handling and returns its Boolean result. */
    Object invoke();
}
