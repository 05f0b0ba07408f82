package evdarix.milibrisreader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers a billing listener proxy: a callback of the listener runs the runnable among the args;
 * the Object methods answer for the proxy itself.
 */
public final class ArgsHandler implements InvocationHandler {
    public final Object owner;
    public final Object[] args;
    public final int kind;

    public ArgsHandler(Object owner, Object[] args, int kind) {
        this.owner = owner;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] callArgs) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == callArgs[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "Proxy for " + owner;
            }
        }
        for (Object arg : args) {
            if (arg instanceof Runnable) {
                ((Runnable) arg).run();
            }
        }
        return null;
    }
}
