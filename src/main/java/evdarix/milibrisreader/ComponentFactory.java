package evdarix.milibrisreader;

import android.graphics.Paint;
import java.lang.reflect.Constructor;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Makes a component: the lazily built value chosen by {@link #kind} (the article pager's adapter
 * (5), the box outline paint (6), the kiosk service holder (20)), or a class built reflectively
 * from typed arguments. As a configuration it carries a source and a shared listener.
 */
public class ComponentFactory implements Function0<Object> {
    public final int kind;
    /** The source a configured component is built on. */
    public Object source;
    /** The listener a configured component shares between its slots. */
    public SharedListener listener;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return new ArticleListState();
            case 6:
                return new Paint(Paint.ANTI_ALIAS_FLAG);
            case 20:
                return new ServiceHolder();
            default:
                throw new IllegalStateException("No component of kind " + kind);
        }
    }

    /** Builds the class through its constructor taking the given types, with the given values. */
    public static Object create(Class<?> type, Pair2<KClass<?>, Object>[] arguments) throws ReflectiveOperationException {
        Class<?>[] types = new Class<?>[arguments.length];
        Object[] values = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            types[i] = JvmClassMappingKt.getJavaClass(arguments[i].first);
            values[i] = arguments[i].second;
        }
        Constructor<?> constructor = type.getConstructor(types);
        return constructor.newInstance(values);
    }
}
