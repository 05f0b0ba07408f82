/*
 * Marker interface that adds no members to BaseCallback.
 */
package evdarix.milibrisreader;

public interface DataObserver extends BaseCallback {
}
