package evdarix.milibrisreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the app's lite protocol-buffer messages. Each message answers the runtime's requests in
 * {@link #dynamicMethod}; this class keeps the default instances, makes builders and reads and
 * writes the wire format. The method codes passed to {@code dynamicMethod} are the request's
 * ordinal plus one.
 */
public abstract class FailureCause implements Message {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    private static final Map<Class<?>, FailureCause> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Serialized size cached by the schema writer; -1 until computed. */
    public int memoizedSerializedSize = -1;

    /** Answers one runtime request (see the constants above). */
    public abstract Object dynamicMethod(int method, FailureCause arg);

    protected static void registerDefaultInstance(Class<?> type, FailureCause defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** The default instance registered for a message class, loading the class if needed. */
    public static FailureCause defaultInstanceOf(Class<?> type) {
        FailureCause instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULT_INSTANCES.get(type);
        }
        return instance;
    }

    public final BaseFailure createBuilder() {
        return (BaseFailure) dynamicMethod(NEW_BUILDER, null);
    }

    public final FailureCause newMutableInstance() {
        return (FailureCause) dynamicMethod(NEW_MUTABLE_INSTANCE, null);
    }

    public final FailureCause getDefaultInstanceForType() {
        return (FailureCause) dynamicMethod(GET_DEFAULT_INSTANCE, null);
    }

    public final MessageParser getParser() {
        return (MessageParser) dynamicMethod(GET_PARSER, null);
    }

    public final boolean isInitialized() {
        Object memoized = dynamicMethod(GET_MEMOIZED_IS_INITIALIZED, null);
        return !(memoized instanceof Byte) || (Byte) memoized != 0;
    }

    /** Throws when a parsed message lacks a required field. */
    protected static FailureCause checkInitialized(FailureCause message) {
        if (message != null && !message.isInitialized()) {
            throw new IllegalStateException("Message missing required fields: " + message.getClass().getName());
        }
        return message;
    }

    protected static FailureCause parsePartialFrom(FailureCause defaultInstance, byte[] data, int length, Object registry) {
        FailureCause message = defaultInstance.newMutableInstance();
        mergeFrom(message, data, 0, length);
        return message;
    }

    /** Parses a message from bytes, a {@link ByteString} or a stream. */
    protected static FailureCause parsePartialFrom(FailureCause defaultInstance, Object input, Object registry) {
        byte[] data = bytesOf(input);
        return parsePartialFrom(defaultInstance, data, data.length, registry);
    }

    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeMessage(this, out);
        return out.toByteArray();
    }

    public final ByteString toByteString() {
        return ByteString.copyFrom(toByteArray());
    }

    public final void writeTo(java.io.OutputStream output) throws IOException {
        output.write(toByteArray());
    }

    public final int getSerializedSize() {
        return toByteArray().length;
    }

    public final int serializedSize() {
        return getSerializedSize();
    }

    private static byte[] bytesOf(Object input) {
        if (input instanceof byte[]) {
            return (byte[]) input;
        }
        if (input instanceof ByteString) {
            return ((ByteString) input).toByteArray();
        }
        if (input instanceof InputStream) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = ((InputStream) input).read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Cannot read a message from " + input);
    }

    /** The message's fields in declaration order; field number n is the n-th one. */
    private static List<Field> fieldsOf(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            String name = field.getName();
            if (Modifier.isStatic(modifiers) || name.startsWith("bitField") || name.startsWith("memoized")) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static void writeMessage(FailureCause message, ByteArrayOutputStream out) {
        List<Field> fields = fieldsOf(message.getClass());
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object value = fields.get(i).get(message);
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        writeField(i + 1, item, out);
                    }
                } else {
                    writeField(i + 1, value, out);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeField(int number, Object value, ByteArrayOutputStream out) {
        if (value == null || Boolean.FALSE.equals(value) || "".equals(value)
                || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
            return;
        }
        if (value instanceof Float) {
            writeVarint(number << 3 | 5, out);
            writeFixed(Float.floatToIntBits((Float) value), 4, out);
        } else if (value instanceof Double) {
            writeVarint(number << 3 | 1, out);
            writeFixed(Double.doubleToLongBits((Double) value), 8, out);
        } else if (value instanceof Number || value instanceof Boolean) {
            writeVarint(number << 3, out);
            writeVarint(value instanceof Boolean ? 1 : ((Number) value).longValue(), out);
        } else {
            byte[] bytes;
            if (value instanceof String) {
                bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            } else if (value instanceof ByteString) {
                bytes = ((ByteString) value).toByteArray();
            } else if (value instanceof FailureCause) {
                bytes = ((FailureCause) value).toByteArray();
            } else {
                return;
            }
            writeVarint(number << 3 | 2, out);
            writeVarint(bytes.length, out);
            out.write(bytes, 0, bytes.length);
        }
    }

    private static void writeVarint(long value, ByteArrayOutputStream out) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void writeFixed(long value, int size, ByteArrayOutputStream out) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    @SuppressWarnings("unchecked")
    private static void mergeFrom(FailureCause message, byte[] data, int start, int end) {
        List<Field> fields = fieldsOf(message.getClass());
        int[] position = {start};
        try {
            while (position[0] < end) {
                long tag = readVarint(data, position);
                int number = (int) (tag >>> 3);
                int wireType = (int) (tag & 7);
                long raw = 0;
                int length = 0;
                if (wireType == 0) {
                    raw = readVarint(data, position);
                } else if (wireType == 1 || wireType == 5) {
                    int size = wireType == 1 ? 8 : 4;
                    for (int i = 0; i < size; i++) {
                        raw |= (data[position[0] + i] & 0xFFL) << (8 * i);
                    }
                    position[0] += size;
                } else if (wireType == 2) {
                    length = (int) readVarint(data, position);
                } else {
                    throw new IllegalStateException("Unsupported wire type " + wireType);
                }
                int offset = position[0];
                position[0] += length;
                if (number < 1 || number > fields.size()) {
                    continue;
                }
                Field field = fields.get(number - 1);
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = (int) raw;
                } else if (type == long.class || type == Long.class) {
                    value = raw;
                } else if (type == boolean.class || type == Boolean.class) {
                    value = raw != 0;
                } else if (type == float.class || type == Float.class) {
                    value = Float.intBitsToFloat((int) raw);
                } else if (type == double.class || type == Double.class) {
                    value = Double.longBitsToDouble(raw);
                } else if (type == String.class) {
                    value = new String(data, offset, length, StandardCharsets.UTF_8);
                } else if (ByteString.class.isAssignableFrom(type)) {
                    value = ByteString.copyFrom(data, offset, length);
                } else if (FailureCause.class.isAssignableFrom(type)) {
                    FailureCause nested = defaultInstanceOf(type).newMutableInstance();
                    mergeFrom(nested, data, offset, offset + length);
                    value = nested;
                } else if (List.class.isAssignableFrom(type)) {
                    List<Object> list = new ArrayList<>((List<Object>) field.get(message));
                    Type generic = field.getGenericType();
                    Type element = generic instanceof ParameterizedType
                            ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
                    Object item;
                    if (element instanceof Class && FailureCause.class.isAssignableFrom((Class<?>) element)) {
                        FailureCause nested = defaultInstanceOf((Class<?>) element).newMutableInstance();
                        mergeFrom(nested, data, offset, offset + length);
                        item = nested;
                    } else if (element instanceof Class && ByteString.class.isAssignableFrom((Class<?>) element)) {
                        item = ByteString.copyFrom(data, offset, length);
                    } else if (element == Long.class) {
                        item = raw;
                    } else if (element == Float.class) {
                        item = Float.intBitsToFloat((int) raw);
                    } else if (element == Double.class) {
                        item = Double.longBitsToDouble(raw);
                    } else if (element == Boolean.class) {
                        item = raw != 0;
                    } else {
                        item = wireType == 2 ? new String(data, offset, length, StandardCharsets.UTF_8) : (Object) (int) raw;
                    }
                    list.add(item);
                    value = list;
                } else {
                    continue;
                }
                field.set(message, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long readVarint(byte[] data, int[] position) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = data[position[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("Malformed varint");
    }
}
