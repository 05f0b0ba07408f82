/*
 * Marker interface that adds no members to MarkerBase.
 */
package evdarix.milibrisreader;

public interface Marker4 extends MarkerBase {
}
