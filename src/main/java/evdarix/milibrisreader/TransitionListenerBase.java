package evdarix.milibrisreader;

/**
 * Base of the listeners the transition manager attaches to running transitions.
 */
public abstract class TransitionListenerBase extends TransitionListenerAdapter {
}
