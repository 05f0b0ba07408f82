package evdarix.milibrisreader;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes objects as JSON: values of known kinds directly, others through the value encoder or
 * object encoder registered for their class, or else through the fallback encoder.
 */
public final class JsonStreamWriter implements CallbackArgs {
    public final JsonWriter writer;
    private final Map<Class<?>, Object> objectEncoders;
    private final Map<Class<?>, Object> valueEncoders;
    private final Object fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonStreamWriter(Writer out, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
                            Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonStreamWriter add(String value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonStreamWriter add(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    @Override
    public CallbackArgs add(FieldDescriptor field, Object value) throws IOException {
        if (ignoreNullValues && value == null) {
            return this;
        }
        writer.name(field.name);
        return write(value);
    }

    @Override
    public CallbackArgs add(FieldDescriptor field, int value) throws IOException {
        writer.name(field.name).value(value);
        return this;
    }

    @Override
    public CallbackArgs add(FieldDescriptor field, long value) throws IOException {
        writer.name(field.name).value(value);
        return this;
    }

    @Override
    public CallbackArgs add(FieldDescriptor field, double value) throws IOException {
        writer.name(field.name).value(value);
        return this;
    }

    @Override
    public CallbackArgs add(FieldDescriptor field, boolean value) throws IOException {
        writer.name(field.name).value(value);
        return this;
    }

    /** Writes one value: null, a number, boolean, string, byte array, array, collection, map, enum or encoded object. */
    public JsonStreamWriter write(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof byte[]) {
            writer.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value.getClass().isArray()) {
            writer.beginArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                write(java.lang.reflect.Array.get(value, i));
            }
            writer.endArray();
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection<?>) value) {
                write(item);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                if (!(key instanceof String)) {
                    throw new EncodingException("Only String keys are currently supported in maps, got " + key.getClass());
                }
                writer.name((String) key);
                write(entry.getValue());
            }
            writer.endObject();
        } else if (objectEncoders.get(value.getClass()) != null) {
            writer.beginObject();
            ((Callback2) objectEncoders.get(value.getClass())).encode(value, this);
            writer.endObject();
        } else if (valueEncoders.get(value.getClass()) != null) {
            ((ValueEncoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else if (value instanceof Enum) {
            writer.value(((Enum<?>) value).name());
        } else {
            writer.beginObject();
            ((Callback2) fallbackEncoder).encode(value, this);
            writer.endObject();
        }
        return this;
    }

    /** Flushes what was written to the underlying writer. */
    public void finish() throws IOException {
        writer.flush();
    }
}
