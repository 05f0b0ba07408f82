package evdarix.milibrisreader;

/** The kind of a logged request; sends are throttled per kind. */
public final class RequestKey {
    public final String name;

    public RequestKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestKey && ((RequestKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
