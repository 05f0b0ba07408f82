package evdarix.milibrisreader;

/** A delegated property of a class: its name, as the delegates of the class look it up. */
public class BoundProperty {
    public final Class<?> owner;
    public final String name;

    public BoundProperty(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
