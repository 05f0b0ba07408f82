package evdarix.milibrisreader;

/**
 * Wraps the host of an action mode while its hide animation runs.
 */
public final class TransitionWrapper {
    public final Object host;

    public TransitionWrapper(Object host) {
        this.host = host;
    }
}
