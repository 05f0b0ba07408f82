/*
 * Singleton marker value for which any two instances are equal and share one class-based hash
 * code.
 */
package evdarix.milibrisreader;

public final class UnitValue2 extends ValueBase {
    public static final UnitValue2 INSTANCE = new UnitValue2();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof UnitValue2);
    }

    @Override
    public final int hashCode() {
        return UnitValue2.class.hashCode();
    }
}
