/*
 * Turns a query into a stream. A conflated invalidation channel, seeded with one signal, drives a
 * loop on the database's query dispatcher that reruns the query for each signal and sends every
 * result to the collector. The table observer stays registered only while that loop runs, and
 * collecting inside a QueryScopeMarker scope fails instead.
 */
package evdarix.milibrisreader

import androidx.work.impl.WorkDatabase_Impl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

// Feeds [collector] with the results produced on the database's query dispatcher.
internal suspend fun CoroutineScope.emitQueryResults(
    database: WorkDatabase_Impl,
    collector: FlowCollector<Any?>,
    tableNames: Array<String>,
    query: QueryCallable
) {
    // The channel is conflated, so invalidations that arrive during a query merge into one rerun
    // instead of queueing up.
    val invalidations = Channel<Unit>(Channel.CONFLATED)
    val observer = TableInvalidationObserver(tableNames, invalidations)
    // The seed signal makes the first query run at once, before any table changes.
    invalidations.trySend(Unit)
    if (coroutineContext[QueryScopeMarker.Key] == null) {
        // The dispatcher is created once and cached on the database.
        val queryDispatcher = database.backingFieldMap.getOrPut("QueryDispatcher") {
            database.queryExecutor.asCoroutineDispatcher()
        } as CoroutineDispatcher
        // The channel is unbuffered, so the loop waits for the collector to take each result
        // before running the next query.
        val results = Channel<Any?>()
        launch(queryDispatcher) {
            runQueryLoop(database, observer, invalidations, query, results)
        }
        collector.emitAll(results)
    } else {
        failNestedQuery()
    }
}

// Reruns [query] on each invalidation and hands every result to [results], watching the tables meanwhile.
private suspend fun runQueryLoop(
    database: WorkDatabase_Impl,
    observer: TableInvalidationObserver,
    invalidations: Channel<Unit>,
    query: QueryCallable,
    results: Channel<Any?>
) {
    database.invalidationTracker.addObserver(observer)
    try {
        for (signal in invalidations) {
            results.send(query.call())
        }
    } finally {
        database.invalidationTracker.removeObserver(observer)
    }
}

private fun failNestedQuery(): Nothing =
    throw IllegalStateException("A query flow cannot be collected inside another query's scope")
