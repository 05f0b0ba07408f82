package evdarix.milibrisreader;

import kotlinx.coroutines.JobImpl;

/**
 * A job that decides, through {@link #accepts}, whether a failing child cancels it.
 */
public class ErrorFilter extends JobImpl {

    public ErrorFilter() {
        super(null);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return accepts(cause);
    }

    /** Returns true when the child's failure cancels this job too (the default). */
    public boolean accepts(Throwable cause) {
        return super.childCancelled(cause);
    }
}
