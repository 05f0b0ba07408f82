/*
 * Marker interface adding no members of its own to BaseMarker.
 */
package evdarix.milibrisreader;

public interface PushHistoryItem extends BaseMarker {
}
