/*
 * Exposes one static int constant, zero, assigned when the class loads.
 */
package evdarix.milibrisreader;

public abstract class DefaultFlags extends ClassRegistry {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
