package evdarix.milibrisreader;

/** Told when a spring that drives a seekable transition settles. No file adds one to a spring yet. */
public final class SpringEndListener {
    public final TransitionState transition;

    public SpringEndListener(TransitionState transition) {
        this.transition = transition;
    }
}
