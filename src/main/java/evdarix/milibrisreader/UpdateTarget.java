package evdarix.milibrisreader;

/**
 * What a spacing update applies to.
 */
public interface UpdateTarget {
}
