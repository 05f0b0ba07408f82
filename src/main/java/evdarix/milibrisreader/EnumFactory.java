package evdarix.milibrisreader;

import com.google.gson.JsonIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Makes an empty EnumSet (kind 0) or EnumMap (kind 1) of the enum the generic type names. */
public final class EnumFactory implements ObjectFactory {
    public final int kind;
    public final Type type;

    public EnumFactory(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public Object construct() {
        if (this.type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) this.type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                return this.kind == 0 ? EnumSet.noneOf((Class) element) : new EnumMap((Class) element);
            }
        }
        throw new JsonIOException((this.kind == 0 ? "Invalid EnumSet type: " : "Invalid EnumMap type: ") + this.type);
    }
}
