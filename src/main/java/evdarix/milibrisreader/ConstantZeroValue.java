/*
 * Instances carry no state: equals holds for any two of them, because comparing 0.0f with itself
 * always gives zero.
 */
package evdarix.milibrisreader;

public final class ConstantZeroValue {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && ConstantZeroValue.class == obj.getClass() && Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public final int hashCode() {
        // Float.floatToIntBits(0.0f) is 0, so every instance hashes to 16337.
        return 16337 + Float.floatToIntBits(0.0f);
    }
}
