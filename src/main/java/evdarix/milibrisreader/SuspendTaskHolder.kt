package evdarix.milibrisreader

import kotlin.coroutines.Continuation

/** Holds a suspending task, run with the continuation of the coroutine that awaits it. */
class SuspendTaskHolder(@JvmField val task: (Continuation<Any?>) -> Any?)
