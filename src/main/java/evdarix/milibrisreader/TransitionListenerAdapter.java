package evdarix.milibrisreader;

/**
 * Transition listener whose callbacks do nothing until a subclass overrides the ones it needs.
 */
public abstract class TransitionListenerAdapter {
    public void onTransitionStart(Transition2 transition) {
        // Nothing to do by default.
    }

    public void onTransitionEnd(Transition2 transition) {
        // Nothing to do by default.
    }

    public void onTransitionCancel(Transition2 transition) {
        // Nothing to do by default.
    }

    public void onTransitionPause() {
        // Nothing to do by default.
    }

    public void onTransitionResume() {
        // Nothing to do by default.
    }
}
