package evdarix.milibrisreader;

/**
 * The back-press callbacks of a screen, newest last, and the callback handling the back gesture
 * in progress.
 */
public class BackPressDispatcher {
    public final CallbackDeque onBackPressedCallbacks = new CallbackDeque();
    public PendingRequest currentCallback;
}
