package evdarix.milibrisreader;

import io.reactivex.internal.functions.ObjectHelper;

/** Argument checks of the stream operators, handed on to RxJava's own. */
public final class RxChecks {
    private RxChecks() {
    }

    public static Object requireNonNull(Object value, String message) {
        return ObjectHelper.requireNonNull(value, message);
    }

    public static int verifyPositive(int value, String name) {
        return ObjectHelper.verifyPositive(value, name);
    }
}
