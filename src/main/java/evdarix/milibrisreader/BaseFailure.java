package evdarix.milibrisreader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builder of a lite protocol-buffer message: setters write to {@link #instance} after
 * {@link #copyOnWrite()}, and {@link #build()} hands the message out, after which the next write
 * works on a copy.
 */
public class BaseFailure {
    protected final FailureCause defaultInstance;
    public FailureCause instance;
    private boolean built;

    public BaseFailure(FailureCause defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = defaultInstance.newMutableInstance();
    }

    /** Makes {@link #instance} a private copy if it was already handed out by {@link #build()}. */
    public final void copyOnWrite() {
        if (built) {
            FailureCause copy = defaultInstance.newMutableInstance();
            copyFields(instance, copy);
            instance = copy;
            built = false;
        }
    }

    /** Copies the fields of the message into the one being built. */
    public final BaseFailure mergeFrom(FailureCause other) {
        copyOnWrite();
        copyFields(other, instance);
        return this;
    }

    public final FailureCause build() {
        built = true;
        return instance;
    }

    public final FailureCause buildPartial() {
        return build();
    }

    private static void copyFields(FailureCause from, FailureCause to) {
        try {
            for (Class<?> type = from.getClass(); type != FailureCause.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(to, field.get(from));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
