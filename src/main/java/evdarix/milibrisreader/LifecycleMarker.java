/*
 * Marker type that adds no members to ListenableFuture2 of Object.
 */
package evdarix.milibrisreader;

public interface LifecycleMarker extends ListenableFuture2<Object> {
}
