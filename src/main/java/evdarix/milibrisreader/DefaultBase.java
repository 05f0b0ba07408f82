/*
 * Abstract ClassRegistry subclass that adds only a zero mode constant.
 */
package evdarix.milibrisreader;

public abstract class DefaultBase extends ClassRegistry
{
    public static final int DEFAULT_MODE = 0;

}
