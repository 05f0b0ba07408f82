package evdarix.milibrisreader;

/**
 * Collects the six parts of a {@link ComponentHolder} before it is built.
 */
public final class ComponentBuilder {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    public ComponentHolder build() {
        return new ComponentHolder(this);
    }
}
