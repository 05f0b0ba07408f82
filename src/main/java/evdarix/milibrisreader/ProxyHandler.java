package evdarix.milibrisreader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Answers a billing listener proxy for one product type, running the runnable on a callback. */
public final class ProxyHandler implements InvocationHandler {
    private final ArgsHandler handler;

    public ProxyHandler(ReflectiveHolder owner, ProductType productType, Runnable runnable) {
        this.handler = new ArgsHandler(owner, new Object[] { productType, runnable }, 0);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return handler.invoke(proxy, method, args);
    }
}
