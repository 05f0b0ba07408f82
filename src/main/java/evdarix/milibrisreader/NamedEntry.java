package evdarix.milibrisreader;

/**
 * Base of an entry known by its name; subclasses add the payload and compare it with the name.
 */
public abstract class NamedEntry {
    public final String name;

    public NamedEntry(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
