package evdarix.milibrisreader;

import kotlin.NoWhenBranchMatchedException;

/**
 * Fails a choice over a closed set of cases that met a value outside it.
 */
public final class ExhaustiveGuard {
    private ExhaustiveGuard() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
