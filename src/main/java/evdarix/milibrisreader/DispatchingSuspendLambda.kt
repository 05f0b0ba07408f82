package evdarix.milibrisreader

/**
 * Coroutine body shared by several suspend lambdas that capture two values; kind 10 shows an ad
 * countdown's remaining seconds, any other kind (22) hands a queued task to an execution queue.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingSuspendLambda(
    val first: Any?,
    val second: Any?,
    completion: Continuation<*>?,
    val kind: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), (Any?, Any?) -> Any? {
    var resumeLabel = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DispatchingSuspendLambda(first, second, completion, kind) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as DispatchingSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        if (kind == 10) {
            (first as AdTimerPresenter).showRemaining(second as String)
            return Unit
        }
        if (resumeLabel == 0) {
            resumeLabel = 1
            val sent = (first as ScopedChannel).events.dispatch(second, this)
            if (sent === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return sent
            }
        }
        return Unit
    }
}
