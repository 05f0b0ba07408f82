package evdarix.milibrisreader;

import java.lang.reflect.Method;

/**
 * A billing client reached by reflection: its class, the listener interface its query takes and
 * the method that registers that listener. No file creates one, so nothing fills the fields.
 */
public class ReflectiveHolder {
    public Class<?> targetClass;
    public Class<?> listenerClass;
    public Method registerMethod;
    public Object instance;

    public Object getInstance() {
        return instance;
    }
}
