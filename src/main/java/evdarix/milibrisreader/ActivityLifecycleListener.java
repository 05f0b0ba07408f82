/*
 * Lifecycle callbacks that each receive the LifecycleOwner; every one defaults to an empty body,
 * so an implementer overrides only the events it needs.
 */
package evdarix.milibrisreader;

public interface ActivityLifecycleListener extends EmptyMarker {
    default void onCreate(androidx.lifecycle.LifecycleOwner owner) {
    }

    default void onStart(androidx.lifecycle.LifecycleOwner owner) {
    }

    default void onResume(androidx.lifecycle.LifecycleOwner owner) {
    }

    default void onPause(androidx.lifecycle.LifecycleOwner owner) {
    }

    default void onStop(androidx.lifecycle.LifecycleOwner owner) {
    }

    default void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
    }
}
