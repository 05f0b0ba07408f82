package evdarix.milibrisreader;

import kotlinx.coroutines.DisposableHandle;

/**
 * Registration of a task that is undone by disposing it.
 */
public interface DisposableTask extends DisposableHandle {
}
