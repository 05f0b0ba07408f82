/*
 * Declares no members, so implementing it adds only a type.
 */
package evdarix.milibrisreader;

public interface Marker8 {
}
