package evdarix.milibrisreader;

import java.lang.reflect.Constructor;

/**
 * Finds the constructor of an optional extractor extension by class name, when that class is in
 * the app; the parameter types are those the extractor is made with.
 */
public final class ExtensionLoader {
    public final String className;
    public final Class[] parameterTypes;

    public ExtensionLoader(String className, Class... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    /** Throws ClassNotFoundException when the extension is not in the app. */
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(this.className).asSubclass(Extractor.class).getConstructor(this.parameterTypes);
    }
}
