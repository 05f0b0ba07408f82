package evdarix.milibrisreader;

/**
 * Transition listener whose callbacks do nothing until a subclass overrides the ones it needs.
 */
public abstract class TransitionListenerAdapter {
    public void onTransitionStart(Transition transition) {
        // Nothing to do by default.
    }

    public void onTransitionEnd(Transition transition) {
        // Nothing to do by default.
    }

    public void onTransitionCancel(Transition transition) {
        // Nothing to do by default.
    }

    public void onTransitionPause() {
        // Nothing to do by default.
    }

    public void onTransitionResume() {
        // Nothing to do by default.
    }
}
