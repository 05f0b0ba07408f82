package evdarix.milibrisreader;

/** Runs a suspending flow step; resumed with the continuation that saved the step's state. */
public interface FlowOwner {
    Object continueWith(Object value, Continuation2 continuation);
}
