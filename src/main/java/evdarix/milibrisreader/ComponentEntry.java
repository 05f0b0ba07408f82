package evdarix.milibrisreader;

/** One registered component: its name and the instance that provides it. */
public final class ComponentEntry {
    public final String name;
    public final Object value;

    public ComponentEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
