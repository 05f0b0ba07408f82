/*
 * Declares an interface with no methods, so implementing it only adds a type.
 */
package evdarix.milibrisreader;

public interface EmptyMarker {

}
