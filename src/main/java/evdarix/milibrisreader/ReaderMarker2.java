package evdarix.milibrisreader;

/**
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
public abstract interface ReaderMarker2 {}
