package evdarix.milibrisreader

/**
 * Emits the downstream value of every ErrorHandlingSubscriber found in the
 * source's current state, walking the node list when the state holds one.
 */
class NodeChainCollector(private val source: NodeSource) {

    suspend fun collect(sink: Collector) {
        val scope: Any? = source.current()
        
        if (scope is ErrorHandlingSubscriber) {
            sink.emit(scope.downstream)
            return
        }

        if (scope !is Flaggable) {
            return
        }

        // A null self means there is nothing to walk, and nothing is emitted.
        val self = scope.asSelf() ?: return
        var current: BaseEntity = self.head() as BaseEntity

        // The walk starts at self's head and stops on coming back to self, so self acts as the end
        // marker and is never emitted.
        while (!current.equals(self)) {
            if (current is ErrorHandlingSubscriber) {
                sink.emit(current.downstream)
            }
            current = current.next()
        }
    }
}
