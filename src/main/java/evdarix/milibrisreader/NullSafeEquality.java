package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality of two values.
 */
public final class NullSafeEquality {
    private NullSafeEquality() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
