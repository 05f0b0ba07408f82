/*
 * A callable that looks up a method by class name and method name through the lookup and, if one
 * is found, hands it and the stored arguments to the subclass's invokeMethod. The tracker brackets
 * each call. begin runs first, end runs once whether the call succeeds or throws, and fail
 * receives any throwable before it is rethrown. call always returns null, even when the method is
 * found and invoked.
 */
package evdarix.milibrisreader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectiveCall implements CheckedCallable {

    public final FieldWriter arguments;
    public final MethodLookup lookup;
    public final CallTracker tracker;
    public final String className;
    public final String methodName;

    public ReflectiveCall(final String className, final String methodName, final FieldWriter arguments, final MethodLookup lookup, final CallTracker tracker) {
        this.className = className;
        this.methodName = methodName;
        this.arguments = arguments;
        this.lookup = lookup;
        this.tracker = tracker;
    }

    /**
     * Subclasses decide how the found method is called with the arguments. Exceptions thrown here
     * reach the tracker's fail and are then rethrown.
     */
    public abstract void invokeMethod(final Method method, final FieldWriter arguments) throws IllegalAccessException, InvocationTargetException;

    @Override
    public final Object call() throws IllegalAccessException, InvocationTargetException {
        final CallTracker tracker = this.tracker;
        Object o = null;
        try {
            tracker.begin();
            final Method method = this.lookup.find(this.className, this.methodName);
            // A method the lookup cannot find is not an error: nothing is invoked, end still runs
            // and null is returned.
            if (method != null) {
                this.invokeMethod(method, this.arguments);
            }
        }
        catch (Throwable t) {
            try {
                // fail sees the throwable before it propagates. The finally block makes end run on
                // this path, because the end call below is never reached after a throw.
                tracker.fail(t);
                throw t;
            }
            finally {
                tracker.end();
            }
        }
        tracker.end();
        return o;
    }
}
