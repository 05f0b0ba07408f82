package evdarix.milibrisreader;

// Paire (first, second) de SeekPoint.
public final class ObjectPair {

    public final SeekPoint first;
    public final SeekPoint second;

    public ObjectPair(SeekPoint first, SeekPoint second) {
        this.first  = first;
        this.second = second;
    }

    @Override
    public String toString() {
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
