package evdarix.milibrisreader;

/**
 * This interface declares no members, so implementing it adds no methods.
 */
public interface Marker {}
