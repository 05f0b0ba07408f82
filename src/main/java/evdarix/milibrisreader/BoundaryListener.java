package evdarix.milibrisreader;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Lets the WebView call an app-side listener across the support library boundary: calls are
 * handed on to the library's invocation handler for the delegate.
 */
public final class BoundaryListener implements InvocationHandler {
    public final Object delegate;
    private final InvocationHandler handler;

    public BoundaryListener(Object delegate) {
        this.delegate = delegate;
        this.handler = BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(delegate);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return handler.invoke(proxy, method, args);
    }
}
