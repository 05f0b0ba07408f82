package evdarix.milibrisreader;

import java.security.SecureRandom;

/** Random ids for keys of a keyset, drawn from a secure source. */
public final class RandomIds {
    private static final ThreadLocal<SecureRandom> RANDOM = ThreadLocal.withInitial(SecureRandom::new);

    private RandomIds() {
    }

    /** A random int from 1 to Integer.MAX_VALUE. */
    public static int nextPositiveInt() {
        int value = 0;
        while (value == 0) {
            value = RANDOM.get().nextInt() & Integer.MAX_VALUE;
        }
        return value;
    }
}
