/*
 * On class load, passes eqa.class and a new xna(1) through mb9.k and then mb9.t; method a throws
 * NullPointerException for a null first argument and ClassCastException for any other.
 */
package evdarix.milibrisreader;

public final class ClassRegistrar implements v85 {
    public static final ClassRegistrar instance = new ClassRegistrar();

    static {
        mb9.t(mb9.k(eqa.class, new xna(1)));
    }

    @Override
    public final void a(Object obj, Object obj2) {
        if (obj == null) {
            w85 encoderContext = (w85) obj2;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }
}
