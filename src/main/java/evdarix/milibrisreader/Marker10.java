package evdarix.milibrisreader;

/**
 * Marker interface with no methods. Only implementing it carries meaning.
 */
public interface Marker10 {}
