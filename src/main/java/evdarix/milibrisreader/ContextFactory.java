/*
 * Builds a VideoAdView from four untyped arguments, cast in order to a Context, two Longs and a
 * Boolean; every kind value chosen at construction leads to the same construction.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class ContextFactory implements QuadFunction {
    public final int kind;

    public ContextFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                Context context = (Context) obj;
                long longValue = ((Long) obj2).longValue();
                long longValue1 = ((Long) obj3).longValue();
                boolean booleanValue = ((Boolean) obj4).booleanValue();
                // getClass() on the context throws NullPointerException for a null context before
                // any view is created; a wrong argument type fails earlier, at its cast.
                context.getClass();
                return new VideoAdView(context, longValue, longValue1, booleanValue);
            default:
                Context context2 = (Context) obj;
                long longValue2 = ((Long) obj2).longValue();
                long longValue3 = ((Long) obj3).longValue();
                boolean booleanValue2 = ((Boolean) obj4).booleanValue();
                context2.getClass();
                return new VideoAdView(context2, longValue2, longValue3, booleanValue2);
        }
    }
}
