package evdarix.milibrisreader;

/**
 * A listener one component hands to each of its slots.
 */
public interface SharedListener {
}
