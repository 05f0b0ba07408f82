package evdarix.milibrisreader;

/** The end state of deferred work that failed, with its cause. */
public class DeferredFailure extends FailedResult {
    public DeferredFailure(boolean handled, Throwable cause) {
        super(handled, cause);
    }
}
