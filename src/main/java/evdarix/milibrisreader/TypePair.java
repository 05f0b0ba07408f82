/*
 * A value object pairing two classes. Equality and hashing use both classes, and toString prints
 * their simple names.
 */
package evdarix.milibrisreader;

import java.util.Arrays;

/** Pairs a class with its serialization type. */
public final class TypePair {
    public final Class keyClass;
    public final Class valueClass;

    public TypePair(Class cls, Class cls2) {
        this.keyClass = cls;
        this.valueClass = cls2;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or foreign object gives false. A pair with a null class throws a
        // NullPointerException from equals.
        if (!(obj instanceof TypePair)) {
            return false;
        }
        TypePair typePair = (TypePair) obj;
        if (typePair.keyClass.equals(this.keyClass) && typePair.valueClass.equals(this.valueClass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs share a hash.
        return Arrays.hashCode(new Object[]{this.keyClass, this.valueClass});
    }

    @Override
    public final String toString() {
        return BooleanToStringHelper.concat(this.keyClass.getSimpleName(), " with serialization type: ", this.valueClass.getSimpleName());
    }
}
