/*
 * Passes the class to ReflectiveBase, whose constructor may throw NoSuchMethodException.
 */
package evdarix.milibrisreader;

public final class ReflectiveMethodWrapper extends ReflectiveBase {
    public ReflectiveMethodWrapper(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
