/*
 * Builds one shared EnumLookup over all IntString values when the class loads.
 */
package evdarix.milibrisreader;

public abstract class EnumValueTable
{
	public static final EnumLookup ENUM_LOOKUP =
			EnumLookupFactory.create(
					IntString .values());
}
