package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

/** Lets [handler] react when the upstream flow fails. */
internal fun <T> failureHandlerBlock(handler: FlowFailureHandler): suspend FlowCollector<T>.(Throwable) -> Unit = {
    handler.handle()
}

/** Runs the given task; the boolean argument is not used. */
internal val runTaskBlock: suspend (SuspendTask, Boolean) -> Any? = { task, _ -> task.execute() }

/**
 * A flow's completion action: runs on the collector with the exception the flow ended with, or
 * null when it completed normally.
 */
interface ResponseProcessCoroutine {
    suspend operator fun invoke(collector: ValueCollector, cause: Throwable?)
}
