package evdarix.milibrisreader;

/**
 * Marks something that can be handed to a registration callback once it is ready, such as a
 * media period reporting to the period that merges it.
 */
public interface Registrar {
}
