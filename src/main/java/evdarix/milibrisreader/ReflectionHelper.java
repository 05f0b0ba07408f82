package evdarix.milibrisreader;

import java.lang.reflect.Constructor;

/** Gson's wording for a constructor it cannot make accessible. */
final class ReflectionHelper {
    static String describeConstructor(Constructor<?> constructor) {
        return com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor);
    }

    /** Points at Gson's troubleshooting guide when the module system denied the access. */
    static String troubleshootingSuffix(Exception e) {
        return "java.lang.reflect.InaccessibleObjectException".equals(e.getClass().getName())
                ? "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible" : "";
    }
}
