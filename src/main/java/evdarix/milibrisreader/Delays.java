package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/** Coroutine delays for hand-written suspend state machines, on kotlinx-coroutines. */
public final class Delays {
    private Delays() {
    }

    /** Suspends the continuation for the given milliseconds; returns the suspend marker or Unit. */
    public static Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    /**
     * A duration, as Kotlin's raw encoded value (amount shifted left by one, low bit set for
     * milliseconds and clear for nanoseconds), in whole milliseconds rounded up; 0 when not
     * positive.
     */
    public static long toMillis(long rawDuration) {
        if (rawDuration <= 0) {
            return 0L;
        }
        long amount = rawDuration >> 1;
        if ((rawDuration & 1L) == 1L) {
            return amount;
        }
        return (amount + 999_999L) / 1_000_000L;
    }
}
