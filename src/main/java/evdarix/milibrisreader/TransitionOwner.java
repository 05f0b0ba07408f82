package evdarix.milibrisreader;

/**
 * Owner of the action mode view whose show and hide animations are listened to.
 */
public final class TransitionOwner {
    public final TransitionHost host;

    public TransitionOwner(TransitionHost host) {
        this.host = host;
    }
}
