package evdarix.milibrisreader;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Gives the Kotlin class of a Java class, as dependency lookups and view-model factories key on.
 */
public final class ClassRef {
    public static final ClassRef INSTANCE = new ClassRef();

    private ClassRef() {
    }

    public static <T> KClass<T> of(Class<T> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
