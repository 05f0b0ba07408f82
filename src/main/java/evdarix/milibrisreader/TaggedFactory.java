package evdarix.milibrisreader;

import com.google.gson.JsonIOException;
import com.google.gson.internal.UnsafeAllocator;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes instances for the JSON reader: kind 16 through the type's no-argument constructor, kind
 * 17 by allocating the class without running any constructor.
 */
public final class TaggedFactory implements ObjectFactory {
    public final Object target;
    public final int kind;

    public TaggedFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        try {
            if (this.kind == 16) {
                return ((Constructor) this.target).newInstance();
            }
            return UnsafeAllocator.INSTANCE.newInstance((Class) this.target);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor " + this.target + " with no args", e.getCause());
        } catch (Exception e) {
            throw new JsonIOException("Unable to create instance of " + this.target, e);
        }
    }
}
