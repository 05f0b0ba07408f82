package evdarix.milibrisreader;

/**
 * A unique marker object of the coroutine machinery, compared by identity and named for
 * debugging; it prints as {@code <NAME>}.
 */
public final class NamedSymbol {
    public final String name;
    public final int kind;

    public NamedSymbol(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
