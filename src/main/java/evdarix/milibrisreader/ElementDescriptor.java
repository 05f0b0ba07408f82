package evdarix.milibrisreader;

/** Describes one element of a serialized structure, registered by name in an {@link ElementRegistry}. */
public interface ElementDescriptor {
}
