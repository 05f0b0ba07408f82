package evdarix.milibrisreader;

/** Told, for each listener, the flags of the events sent to it in one round. */
public interface FinishedCallback {
    void invoke(Object listener, FlagWrapper flags);
}
