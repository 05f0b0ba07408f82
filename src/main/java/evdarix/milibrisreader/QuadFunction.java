/*
 * Four-argument function returning an Object, typed as a Kotlin function.
 */
package evdarix.milibrisreader;

public interface QuadFunction extends kotlin.Function<Object>
{
    Object apply(final Object p0, final Object p1, final Object p2, final Object p3);
}
