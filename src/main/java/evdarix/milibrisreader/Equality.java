package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null-safe equality, comparison and the failure for reading an unset late-initialized property.
 */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** Throws the error for a property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
