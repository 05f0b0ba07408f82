/*
 * Type descriptor key that always reports itself inline and compares by serial name, type
 * parameters, and each element's name and kind.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

public final class InlineTypeKey extends GeneratedDescriptor
{
	public final boolean inline;

	@Override
	public final boolean isInline()
	{
		return this.inline;
	}

	@Override
	public final boolean equals( final Object other )
	{
		if( this == other ) return true;
		if( other instanceof InlineTypeKey )
		{
			final TypeDescriptor typeDescriptor = (TypeDescriptor) other;
			final String otherName = typeDescriptor.getName();
			if( this.serialName.equals( otherName ) )
			{
				final InlineTypeKey inlineTypeKey = (InlineTypeKey) other;
				// Arrays.equals compares both typeParameters values element by element, so two
				// null arrays count as equal; the other key must also be inline.
				if( inlineTypeKey.inline && Arrays.equals( (TypeDescriptor[]) this.typeParameters.getValue(), (TypeDescriptor[]) inlineTypeKey.typeParameters.getValue() ) )
				{
					final int elementCount = typeDescriptor.getElementCount();
					final int c = this.elementsCount;
					// A count mismatch returns false before any element is read, so
					// getElementDescriptor is only called with indices below the shared count.
					if( c == elementCount )
					{
						for( int i = 0; i < c; ++i )
						{
							if( !Equality.areEqual( this.getElementDescriptor( i ).getName(), typeDescriptor.getElementDescriptor( i )
									.getName() ) || !Equality.areEqual( this.getElementDescriptor( i )
									.getKind(), typeDescriptor.getElementDescriptor( i )
									.getKind() ) ) return false;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		return super.hashCode() * 31;
	}

	public InlineTypeKey( final String s, final SerializerSource serializerSource )
	{
		super( s, serializerSource, 1 );
		this.inline = true;
	}
}
