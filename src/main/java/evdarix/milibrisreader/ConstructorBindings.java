package evdarix.milibrisreader;

/** The bindings one constructor contributes when items are registered. */
public interface ConstructorBindings {
}
