package evdarix.milibrisreader;

/** The settings a remote call is made with, such as its deadline. */
public class CallContext {
    public final long deadlineMillis;

    public CallContext(long deadlineMillis) {
        this.deadlineMillis = deadlineMillis;
    }
}
