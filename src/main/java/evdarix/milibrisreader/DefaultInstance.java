/*
 * Singleton of a SingletonMarker subtype, shared through INSTANCE.
 */
package evdarix.milibrisreader;

public final class DefaultInstance extends SingletonMarker {
	public static final DefaultInstance INSTANCE = new DefaultInstance();
}
