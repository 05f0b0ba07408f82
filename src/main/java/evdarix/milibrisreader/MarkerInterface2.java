/*
 * Empty interface with no members, usable only as a type marker.
 */
package evdarix.milibrisreader;

public interface MarkerInterface2 {
}
