package evdarix.milibrisreader;

import android.util.Base64;
import java.security.SecureRandom;

/** The random, unguessable state value an OAuth authorization request carries. */
public final class StateGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StateGenerator() {
    }

    public static String generate() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }
}
