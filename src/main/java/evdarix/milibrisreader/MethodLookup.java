package evdarix.milibrisreader;

import java.lang.reflect.Method;

/** Finds a method by class and method name; null when there is none. */
public interface MethodLookup {

    Method find(String className, String methodName);
}
