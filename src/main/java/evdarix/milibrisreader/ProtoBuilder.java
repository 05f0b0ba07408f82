package evdarix.milibrisreader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds a generated protocol-buffer message. Setters first call {@link #copyOnWrite()}, then
 * write to {@link #instance}; {@link #build()} hands the instance out, and the next write works
 * on a copy so that a built message never changes.
 */
public class ProtoBuilder {
    public final Object defaultInstance;
    public Object instance;
    private boolean built;

    public ProtoBuilder(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = newInstance(defaultInstance.getClass());
    }

    public ProtoBuilder(int variant, Object defaultInstance) {
        this(defaultInstance);
    }

    /** Replaces the instance by a copy of it once it has been built. */
    public final void copyOnWrite() {
        if (built) {
            Object copy = newInstance(instance.getClass());
            copyFields(instance, copy);
            instance = copy;
            built = false;
        }
    }

    public final Object build() {
        built = true;
        return instance;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a " + type.getName(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> type = from.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
