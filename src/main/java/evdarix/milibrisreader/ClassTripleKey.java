package evdarix.milibrisreader;

/**
 * Map key made of a model, resource and transcode class; mutable so one instance can be reused
 * for lookups.
 */
public final class ClassTripleKey {
    public Class first;
    public Class second;
    public Class third;

    public ClassTripleKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassTripleKey other = (ClassTripleKey) o;
        return first.equals(other.first) && second.equals(other.second)
                && (third == null ? other.third == null : third.equals(other.third));
    }

    @Override
    public int hashCode() {
        int result = first.hashCode() * 31 + second.hashCode();
        return result * 31 + (third != null ? third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + first + ", second=" + second + '}';
    }
}
