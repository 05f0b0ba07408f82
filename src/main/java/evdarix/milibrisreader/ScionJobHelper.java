/*
 * Builder whose two setters each call copyOnWrite first, then set the quality level or maximum
 * count on instance cast to JobMessage.
 */
package evdarix.milibrisreader;

public final class ScionJobHelper extends ProtoBuilder
{
	public final void setQualityLevel( final int i )
	{
		copyOnWrite();
		( (JobMessage) instance ).setQualityLevel( i );
	}

	public final void setMaxCount( final int i )
	{
		copyOnWrite();
		( (JobMessage) instance ).setMaxCount( i );
	}

	public ScionJobHelper( final ProtoMessage defaultInstance )
	{
		super( defaultInstance );
	}
}
