/*
 * Exposes one shared instance of this otherwise empty final class through a static field.
 */
package evdarix.milibrisreader;

public final class DefaultInstanceHolder {

    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
