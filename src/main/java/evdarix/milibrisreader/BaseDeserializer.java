package evdarix.milibrisreader;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the reflective JSON deserializers: makes empty instances of model classes and reads the
 * simple values (text, numbers, flags) straight out of a JSON object.
 */
public abstract class BaseDeserializer {
    public static final HashMap<Class<?>, ValueReader> READERS = new HashMap<>();

    static {
        ValueReader text = (key, json) -> json.has(key) && !json.isNull(key) ? json.optString(key) : null;
        ValueReader integer = (key, json) -> json.opt(key) instanceof Number ? ((Number) json.opt(key)).intValue() : null;
        ValueReader longValue = (key, json) -> json.opt(key) instanceof Number ? ((Number) json.opt(key)).longValue() : null;
        ValueReader doubleValue = (key, json) -> json.opt(key) instanceof Number ? ((Number) json.opt(key)).doubleValue() : null;
        ValueReader floatValue = (key, json) -> json.opt(key) instanceof Number ? ((Number) json.opt(key)).floatValue() : null;
        ValueReader bool = (key, json) -> json.opt(key) instanceof Boolean ? json.opt(key) : null;
        READERS.put(String.class, text);
        READERS.put(Integer.class, integer);
        READERS.put(int.class, integer);
        READERS.put(Long.class, longValue);
        READERS.put(long.class, longValue);
        READERS.put(Double.class, doubleValue);
        READERS.put(double.class, doubleValue);
        READERS.put(Float.class, floatValue);
        READERS.put(float.class, floatValue);
        READERS.put(Boolean.class, bool);
        READERS.put(boolean.class, bool);
    }

    /** The option the deserializer was built with. */
    public final boolean option;

    protected BaseDeserializer() {
        this(false);
    }

    protected BaseDeserializer(boolean option) {
        this.option = option;
    }

    /** The reader of a simple type, or null when values of that type are objects to deserialize. */
    public ValueReader getValueReader(Class<?> cls) {
        return READERS.get(cls);
    }

    /**
     * An empty instance of the type's class made through its no-argument constructor; null for
     * maps, abstract classes and classes without such a constructor.
     */
    public Object createInstance(Type type) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class)) {
            return null;
        }
        Class<?> cls = (Class<?>) raw;
        if (Map.class.isAssignableFrom(cls) || cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
