package evdarix.milibrisreader;

import java.util.Objects;

/** Null-safe equality used by the generated equals methods. */
public final class ObjectsHelper {
    private ObjectsHelper() {
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
