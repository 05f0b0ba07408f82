/*
 * Abstract ClassRegistry subtype exposing a DEFAULT_FLAGS constant set to zero.
 */
package evdarix.milibrisreader;

public abstract class AbstractFlaggedTimeout extends ClassRegistry {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
