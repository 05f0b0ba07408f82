/*
 * Immutable value pairing an int code with a boolean flag for use as a hash key. Equality requires
 * the same class and both fields equal.
 */
package evdarix.milibrisreader;

public final class IntBoolKey {
    public final int code;

    public final boolean enabled;

    public IntBoolKey(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public final int hashCode() {
        // Example: code 5 with enabled true hashes to 5*31+1 = 156, and with false to 155.
        return code * 31 + (enabled ? 1 : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        IntBoolKey other = (IntBoolKey) obj;
        return code == other.code
                && enabled == other.enabled;
    }
}
