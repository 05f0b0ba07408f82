/*
 * Immutable pair of two objects with value equality and a compact text form.
 */
package evdarix.milibrisreader;

// Paire (first, second).
public final class ObjectPair {

    public final Object first;
    public final Object second;

    /**
     * Neither value is checked here, yet equals, hashCode and toString call methods on both, so
     * both must be non-null.
     */
    public ObjectPair(Object first, Object second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public String toString() {
        // Equal halves print once: (a, a) gives "[a]" and (a, b) gives "[a, b]".
        return StringUtils.concat(new StringBuilder("[").append(first), first.equals(second) ? "" : ", " + second, "]");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObjectPair.class != o.getClass()) return false;
        ObjectPair other = (ObjectPair) o;
        return first.equals(other.first) && second.equals(other.second);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }
}
