/*
 * Key for a class, optionally qualified by a scope class, where Unscoped stands for no scope.
 * Equality and hashing use both classes, so the same type under two scopes gives two distinct
 * keys.
 */
package evdarix.milibrisreader;

public final class TypeKey {
    public final Class scope;
    public final Class type;

    /**
     * Builds the unscoped key, which matches only other keys that also use Unscoped as scope.
     */
    public static TypeKey of(Class type2) {
        return new TypeKey(Unscoped.class, type2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TypeKey typeKey = (TypeKey) obj;
        return this.type.equals(typeKey.type) && this.scope.equals(typeKey.scope);
    }

    @Override
    public final String toString() {
        Class cls = this.scope;
        Class<Unscoped> cls2 = Unscoped.class;
        // An unscoped key prints just the type name, for example "java.lang.String".
        if (cls == cls2) {
            return this.type.getName();
        }
        // A scoped key prints as "@" followed by the scope name, a space and the type name.
        return "@" + this.scope.getName() + " " + this.type.getName();
    }

    @Override
    public final int hashCode() {
        // The type hash is multiplied by 31 and the scope hash added, consistent with equals.
        return this.type.hashCode() * 31 + this.scope.hashCode();
    }

    public TypeKey(Class cls, Class cls2) {
        this.scope = cls;
        this.type = cls2;
    }
}
