/*
 * Exposes a constant flag value of zero, assigned in the static initializer.
 */
package evdarix.milibrisreader;

public abstract class DefaultFlags2
		extends ClassRegistry
{
	public static final int DEFAULT_FLAGS;

	static
	{
		DEFAULT_FLAGS = 0;
	}
}
