/*
 * Creates empty enum collections for a reflected generic type. Kind 0 builds an EnumSet from the
 * type's first type argument, and any other kind builds an EnumMap keyed by that argument. A type
 * that isn't parameterized, or whose first argument isn't a plain Class, goes to
 * ErrorHelper.failWith, and null is returned if that call comes back.
 */
package evdarix.milibrisreader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionConstructor implements ObjectConstructor {
    public final int kind;
    public final Type type;

    public EnumCollectionConstructor(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object construct() {
        int kind = this.kind;
        Type type = this.type;
        Object result = null;
        switch (kind) {
            case 0:
                // Example: EnumSet<Color> has Color.class as argument 0 and yields
                // EnumSet.noneOf(Color.class), while a raw EnumSet or EnumSet<T> with a type
                // variable takes the failure path.
                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        result = EnumSet.noneOf((Class) elementType);
                    } else {
                        ErrorHelper.failWith(type, "Invalid EnumSet type: ");
                    }
                } else {
                    ErrorHelper.failWith(type, "Invalid EnumSet type: ");
                }
                return result;
            default:
                // For EnumMap<K, V> only the key type K (argument 0) matters, since EnumMap needs
                // just the key class.
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        result = new EnumMap((Class) keyType);
                    } else {
                        ErrorHelper.failWith(type, "Invalid EnumMap type: ");
                    }
                } else {
                    ErrorHelper.failWith(type, "Invalid EnumMap type: ");
                }
                return result;
        }
    }
}
