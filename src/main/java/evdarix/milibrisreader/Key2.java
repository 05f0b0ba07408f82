package evdarix.milibrisreader;

/** The key of one stored preference: keys with the same name are the same key. */
public final class Key2 {
    public final String name;

    public Key2(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key2 && this.name.equals(((Key2) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
