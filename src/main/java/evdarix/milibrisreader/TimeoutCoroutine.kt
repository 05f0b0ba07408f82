/*
 * Forwards a flow's values to a collector while racing each receive against a timeout. The flow is
 * buffered and turned into a channel produced in the given scope. Each loop pass then runs a
 * select with one receive clause and one timeout clause.
 */
package evdarix.milibrisreader

import kotlin.coroutines.coroutineContext

public class TimeoutCoroutine(val timeout: Long, val flow: SourceFlow) {

    public suspend fun run(scope: WorkScope, collector: ValueCollector): Any? {
        // A zero or negative timeout throws before the flow is subscribed.
        if (Durations.compare(this.timeout, 0L) <= 0) throw TimeoutException("Timed out immediately", null)

        val buffered = FlowBuffers.buffer(this.flow, 0)
        // Reuses the buffered flow when it is already channel-backed; otherwise wraps it.
        val channelFlow = buffered as? ChannelBackedFlow ?: ChannelFlowWrapper(buffered, 0, null, 14)
        val values = channelFlow.produceIn(scope)

        // Race every received value against the timeout until the channel is closed
        do {
            val session = SelectSession(coroutineContext)
            val receive = values.receiveClause()
            val onReceive = ReceiveHandler(collector, null, 0)
            session.register(
                ClauseRegistration(session, receive.channel, ReceiveRegistrar.INSTANCE, ReceiveResult.INSTANCE, null,
                    onReceive, receive.cancelHandler),
                false,
            )
            // The timeout clause is rebuilt on every pass, so the limit restarts after each
            // received value rather than covering the whole collection.
            val onTimeout = TimeoutHandler(this.timeout, null)
            val timeoutClause = TimeoutClause(Delays.toMillis(this.timeout))
            session.register(
                ClauseRegistration(session, timeoutClause, TimeoutRegistrar.INSTANCE, PassThroughResult.INSTANCE,
                    SelectMarkers.NO_PARAM, onTimeout, null),
                false,
            )
            // A clause may already have been selected while registering
            val proceed = if (UnsafeAccess.UNSAFE.getObjectVolatile(session, SelectSession.STATE_OFFSET) is ClauseRegistration) {
                session.complete()
            } else {
                session.awaitSelection()
            }
        } while (proceed as Boolean)
        // Reached once a selected clause yields false.
        return Unit
    }
}
