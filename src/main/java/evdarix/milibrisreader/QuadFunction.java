package evdarix.milibrisreader;

public interface QuadFunction extends BaseFunction
{
    Object apply(final Object p0, final Object p1, final Object p2, final Object p3);
}
