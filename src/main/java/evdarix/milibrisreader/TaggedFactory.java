package evdarix.milibrisreader;

import com.google.gson.JsonIOException;
import com.google.gson.internal.UnsafeAllocator;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Makes instances for the JSON reader: kinds 0-3 and 25-29 the default collection or map for a
 * declared type, kind 16 through the type's no-argument constructor, kind 17 by allocating the
 * class without running any constructor.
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
        switch (this.kind) {
            case 0: return new ArrayList<>();
            case 1: return new LinkedHashSet<>();
            case 2: return new TreeSet<>();
            case 3: return new ArrayDeque<>();
            case 25: return new StringKeyMap();
            case 26: return new LinkedHashMap<>();
            case 27: return new TreeMap<>();
            case 28: return new ConcurrentHashMap<>();
            case 29: return new ConcurrentSkipListMap<>();
            default: break;
        }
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
