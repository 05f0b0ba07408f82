/*
 * Supplies a reflective Constructor, letting lookup and access failures reach the caller as
 * checked exceptions.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {
    Constructor getConstructor()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
