/*
 * Shared defaults: a flag value of zero and a TimeoutSpec built from 14.
 */
package evdarix.milibrisreader;

public abstract class BaseConstants {

    public static final int DEFAULT_FLAGS = 0;

    public static final TimeoutSpec defaultTimeout = new TimeoutSpec(14);
}
