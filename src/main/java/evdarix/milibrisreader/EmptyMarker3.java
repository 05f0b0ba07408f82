/*
 * Declares an interface with no members, so implementing it adds no behaviour.
 */
package evdarix.milibrisreader;

public interface EmptyMarker3 {}
