package evdarix.milibrisreader;

/** A field of an encoded message: its name and its properties, such as its protobuf tag. */
public final class FieldSpec {
    public final String name;
    public final Object properties;

    public FieldSpec(String name, Object properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "FieldSpec{name=" + name + ", properties=" + properties + "}";
    }
}
