package evdarix.milibrisreader;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the app's function objects: a Kotlin lambda of the given arity.
 */
public abstract class BaseFunction extends Lambda<Object> {
    public BaseFunction(int arity) {
        super(arity);
    }
}
