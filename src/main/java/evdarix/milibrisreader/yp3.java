package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality of two values.
 */
public final class yp3 {
    private yp3() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
