/*
 * Abstract ClassRegistry subtype whose only addition is a zero default-flags constant.
 */
package evdarix.milibrisreader;

public abstract class ConstantHolderBase extends ClassRegistry
{
	public static final int DEFAULT_FLAGS = 0;
}
