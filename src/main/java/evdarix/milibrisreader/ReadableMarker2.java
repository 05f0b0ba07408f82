/*
 * Marker interface that adds no members to ReadableMarker.
 */
package evdarix.milibrisreader;

public interface ReadableMarker2 extends ReadableMarker {
}
