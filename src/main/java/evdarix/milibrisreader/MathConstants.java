/*
 * Exposes the integer constant ZERO, set to 0 during class initialization.
 */
package evdarix.milibrisreader;

import java.math.BigInteger;

public abstract class MathConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new BigInteger("", 16);
        Math.log(10.0d);
        Math.log(2.0d);
    }
}
