/*
 * An immutable pair of a non-null name and a boolean; two instances are equal when both parts
 * match.
 */
package evdarix.milibrisreader;

/**
 * A named boolean value.
 */
public final class GateKeeper
{
    public final String name;

    public final boolean value;

    public GateKeeper( String name, boolean value )
    {
        // A null name throws NullPointerException here.
        name.getClass();
        this.name =  name;
        this.value =  value;
    }

    public final boolean equals( final Object other )
    {
        if ( this ==  other )
        {
            return true;
        }
        if ( other  instanceof GateKeeper )
        {
            GateKeeper gateKeeper; gateKeeper = (GateKeeper)  other;

            if ( Equality.areEqual( name, gateKeeper.name ) )
            {
                return value ==  gateKeeper.value;
            }
        }
        return false;
    }

    public final int hashCode()
    {
        // For a name hash h, the result is 31h plus 1 for true or 0 for false. For example, h = 2
        // with true gives 63.
        return name.hashCode() * 31 + (value ? 1 : 0);
    }

    public final String toString()
    {
        StringBuilder builder = new StringBuilder("GateKeeper(name=").append(name).append(", value=");
        return BooleanToStringHelper.appendAndClose(builder , value, ')' );
    }
}
