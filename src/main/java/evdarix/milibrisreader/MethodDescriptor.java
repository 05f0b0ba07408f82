/*
 * Pairs a reflected Method with a read-only view of the given parameter list. toString passes the
 * declaring class name, the method name and the parameters to String.format.
 */
package evdarix.milibrisreader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodDescriptor {
    public final Method method;
    public final List parameters;

    public MethodDescriptor(Method method, ArrayList arrayList) {
        this.method = method;
        this.parameters = Collections.unmodifiableList(arrayList);
    }

    @Override
    public final String toString() {
        Object[] args = new Object[3];
        args[0] = method.getDeclaringClass().getName();
        args[1] = method.getName();
        args[2] = parameters;
        return String.format("", args);
    }
}
