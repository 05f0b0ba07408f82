/*
 * Marker interface that adds no members to MessageMarker.
 */
package evdarix.milibrisreader;

public interface ReadableMarker extends MessageMarker {
}
