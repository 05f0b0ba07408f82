package evdarix.milibrisreader;

/**
 * An observer added to an AndroidX lifecycle and told of each of its events.
 */
public interface LifecycleObserver extends androidx.lifecycle.LifecycleEventObserver {
}
