/*
 * Static helper that wraps a SchemaSource in an InlineSchemaSource and pairs it with a name as an
 * InlineTypeKey.
 */
package evdarix.milibrisreader;

public abstract class ProviderBase
{
	public ProviderBase()
	{
	}

	public static final InlineTypeKey createProvider(
			String name, SchemaSource metadataConfiguration)
	{
		return new InlineTypeKey(
				name,
				new InlineSchemaSource(
						metadataConfiguration));
	}

	public ProviderBase(int i)
	{
	}
}
