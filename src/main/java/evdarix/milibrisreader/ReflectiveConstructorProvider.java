/*
 * Single-method contract for supplying a Constructor; it declares the reflective lookup failures
 * that implementations may throw.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ReflectiveConstructorProvider {

    Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
