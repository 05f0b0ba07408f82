/*
 * Field-free key whose instances are all equal; hashCode is always 16337, since 0.0f has all-zero
 * bits.
 */
package evdarix.milibrisreader;

public final class ZeroFloatKey {

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && ZeroFloatKey.class == obj.getClass() && Float.compare(0.0f, 0.0f) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 16337 + Float.floatToIntBits(0.0f);
    }
}
