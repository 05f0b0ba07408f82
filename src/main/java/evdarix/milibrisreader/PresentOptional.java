/*
 * Holds a value that is always available: getValue returns the stored reference and isReady is
 * always true. Equality follows the reference, and hashCode adds a constant to its hash, so equal
 * instances hash alike.
 */
package evdarix.milibrisreader;

public final class PresentOptional extends LazyValue2
{
    /**
     * Must not be null, since equals and hashCode call methods on it.
     */
    public final Object reference;

    public PresentOptional(Object object)
    {
        this.reference = object;
    }

    @Override
    public final Object getValue()
    {
        return reference;
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean equals(final Object object)
    {
        if (object instanceof PresentOptional) {
            final PresentOptional that = (PresentOptional) object;
            return this.reference.equals(that.reference);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return 0x598DF91C + this.reference.hashCode();
    }

    @Override
    public final String toString()
    {
        return "Optional.of(" + this.reference + ")";
    }
}
