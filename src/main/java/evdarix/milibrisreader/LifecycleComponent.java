package evdarix.milibrisreader;

import androidx.lifecycle.LifecycleOwner;

/**
 * A component with a lifecycle that others bind to.
 */
public interface LifecycleComponent extends LifecycleOwner {
}
