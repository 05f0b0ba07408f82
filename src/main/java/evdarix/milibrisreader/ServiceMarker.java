/*
 * Marker interface that adds nothing to ObjectQueue.
 */
package evdarix.milibrisreader;

public interface ServiceMarker extends ObjectQueue {
}
