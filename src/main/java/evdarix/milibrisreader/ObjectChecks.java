package evdarix.milibrisreader;

import java.util.Objects;

/** Null-safe equality used by the generated equals methods. */
public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
