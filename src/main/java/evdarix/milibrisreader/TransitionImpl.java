package evdarix.milibrisreader;

/** Runs fragment transitions with one transition framework (platform or support). */
public abstract class TransitionImpl {
}
