/*
 * Carries a success flag with an optional error, plus two shared constants for plain success and
 * plain failure.
 */
package evdarix.milibrisreader;

public final class OutcomeResult {

    public static OutcomeResult FALSE;
    public static OutcomeResult TRUE;

    public final boolean success;

    public final Throwable error;

    static {
        // When FutureCore.generateCauses is set, both constants stay null, so code that reads them
        // must handle null.
        if (FutureCore.generateCauses) {

            FALSE = null;
            TRUE = null;

        } else {

            FALSE = new OutcomeResult(false, null);
            TRUE = new OutcomeResult(true, null);

        }
    }

    public OutcomeResult(boolean z, Throwable th) {

        success = z;
        error = th;

    }
}
