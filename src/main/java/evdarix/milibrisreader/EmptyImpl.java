/*
 * Empty implementation of MarkerType that adds no fields or behavior.
 */
package evdarix.milibrisreader;

public final class EmptyImpl implements MarkerType {}
