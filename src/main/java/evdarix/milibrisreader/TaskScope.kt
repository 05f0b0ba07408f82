package evdarix.milibrisreader

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope a task's work and its watchers are launched in.
 */
interface TaskScope : CoroutineScope
