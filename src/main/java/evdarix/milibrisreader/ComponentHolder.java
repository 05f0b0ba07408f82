/*
 * Copies six component references out of a ComponentBuilder into final fields, casting each to its
 * component type.
 */
package evdarix.milibrisreader;

public final class ComponentHolder {
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;
    public final TertiaryComponent tertiary;
    public final QuaternaryComponent quaternary;
    public final QuinaryComponent quinary;
    public final SenaryComponent senary;

    /**
     * A slot holding an object of another type makes that cast throw ClassCastException; null
     * slots stay null.
     */
    public ComponentHolder(ComponentBuilder builder) {
        this.primary = (PrimaryComponent) builder.primary;
        this.secondary = (SecondaryComponent) builder.secondary;
        this.tertiary = (TertiaryComponent) builder.tertiary;
        this.quaternary = (QuaternaryComponent) builder.quaternary;
        this.quinary = (QuinaryComponent) builder.quinary;
        this.senary = (SenaryComponent) builder.senary;
    }
}
