/*
 * Concrete KeyedClassRefBase that passes its id, class and string unchanged to its base.
 */
package evdarix.milibrisreader;

public final class KeyedClassRef extends KeyedClassRefBase {
    public KeyedClassRef(int id, Class cls, String str) {
        super(id, cls, str);
    }
}
