package evdarix.milibrisreader;

import java.lang.reflect.Constructor;

/**
 * Reflective handle on a class and its no-argument constructor, looked up when built.
 */
public abstract class ReflectiveBase {
    public final Class cls;
    public final Constructor constructor;

    protected ReflectiveBase(Class cls) throws NoSuchMethodException {
        this.cls = cls;
        this.constructor = cls.getDeclaredConstructor();
    }
}
