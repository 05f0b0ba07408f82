/*
 * Error filter that accepts no throwable at all.
 */
package evdarix.milibrisreader;

public final class NoRetryFilter extends ErrorFilter {

    @Override
    public final boolean accepts(Throwable th) {
        return false;
    }
}
