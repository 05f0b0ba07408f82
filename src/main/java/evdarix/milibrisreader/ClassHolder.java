/*
 * Immutable holder for one Class reference given at construction.
 */
package evdarix.milibrisreader;

public final class ClassHolder
{

    public final Class clazz;

    public ClassHolder(Class type)
    {
        clazz = type;
    }
}
