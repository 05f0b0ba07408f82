package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;

/**
 * A screen or component with an Android lifecycle, which lifecycle observers and
 * lifecycle-bound coroutines follow.
 */
public interface LifecycleSource extends LifecycleOwner {
}
