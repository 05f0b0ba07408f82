package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports several errors that happened together, such as an error and the one raised while
 * handling it; each is also attached as a suppressed exception so stack traces show them all.
 */
public final class CompositeError extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeError(Throwable... errors) {
        super(errors.length + " exceptions occurred.");
        List<Throwable> list = new ArrayList<>();
        for (Throwable error : errors) {
            Throwable t = error != null ? error : new NullPointerException("Throwable was null!");
            list.add(t);
            addSuppressed(t);
        }
        this.exceptions = Collections.unmodifiableList(list);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
