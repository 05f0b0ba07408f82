package evdarix.milibrisreader;

import java.util.logging.Logger;

/**
 * Whether the crypto library is restricted to FIPS-validated primitives; this build runs without
 * the restriction.
 */
public final class FipsMode {
    public static final Logger logger = Logger.getLogger(FipsMode.class.getName());

    /** Set only by builds that restrict themselves to FIPS primitives. */
    private static volatile boolean restricted;

    private FipsMode() {
    }

    public static boolean isEnabled() {
        return restricted;
    }
}
