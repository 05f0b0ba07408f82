/*
 * Provides stateless suspend helpers that work only on their arguments. `startWork` awaits a
 * delegated worker's future while a watcher job runs, and turns its cancellation into a
 * stop-reason exception. `invalidate` registers a table observer with a database invalidation
 * tracker, reruns a query for each incoming signal and sends each result out, then removes the
 * observer. `collect` folds preference migrations over initial data and records a cleanup for each
 * one applied, and `convert` fetches, parses and converts a document through a loader.
 */
package evdarix.milibrisreader

import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

class WorkerRunner
{
    /**
     * Calls [WorkerDelegate.startWork] and awaits the returned future while a
     * watcher job runs in [scope].
     *
     * @return The [WorkResult] of `startWork`.
     */
    suspend fun startWork(
        scope: TaskScope,
        delegatedWorker: WorkerDelegate,
        params: WorkParams,
        workSpec: WorkerSpec
    ): WorkResult
    {
        // -256 means that no stop reason has been recorded yet.
        val stopReason = AtomicInteger(-256)
        // `startWork` is called before the watcher is launched, so the watcher receives the future
        // and the shared stop-reason holder. This method only reads the holder.
        val startWorkFuture = delegatedWorker.startWork()
        val workerJob = scope.launch {
            WorkerStopWatcher(params, workSpec, stopReason, startWorkFuture, null, 0).run()
        }
        // The watcher job is cancelled in the finally block once the value of
        // the startWork() future is computed.
        try {
            // The awaited value is cast to WorkResult, so a future that yields another type throws
            // here.
            return FutureAwait.await(startWorkFuture) as WorkResult
        } catch (cancellationException: CancellationException) {
            if (WorkLogger.get().minimumLevel <= Log.DEBUG) {
                Log.d(
                    WorkerTags.TAG, "Delegated worker ${delegatedWorker.javaClass} was cancelled",
                    cancellationException
                )
            }
            // If the future was cancelled and the watcher recorded a reason r, the caller gets
            // WorkerStoppedException(r). If the reason is still -256, the original cancellation is
            // rethrown.
            if (startWorkFuture.isCancelled && stopReason.get() != -256) {
                throw WorkerStoppedException(stopReason.get())
            }
            throw cancellationException
        } catch (throwable: Throwable) {
            // Logging happens only when the logger's minimum level is DEBUG or lower. A throw from
            // the sibling catch above does not land here, because catch clauses only see what the
            // try block threw.
            if (WorkLogger.get().minimumLevel <= Log.DEBUG) {
                Log.d(
                    WorkerTags.TAG,
                    "Delegated worker ${delegatedWorker.javaClass} threw exception in startWork.",
                    throwable
                )
            }
            throw throwable
        } finally {
            // Ensure that this always gets called.
            workerJob.cancel(null)
        }
    }

    suspend fun invalidate(
        database: WorkDatabase_Impl,
        observer: TableObserver,
        signals: SignalChannel,
        callable: QueryCallable,
        results: SignalChannel,
    ) : Any? {
        val invalidationTracker = database.invalidationTracker
        val tableNamesList: Array<String> = observer.tables as Array<String>
        val viewTables = invalidationTracker.viewTables
        // Views are replaced by the tables they are built from; case is ignored.
        val observed = TableNameSet()
        // Example: observing view "V", built from tables a and b, plus table "c" gives {a, b, c};
        // the lowercase lookup lets "V" match the key "v".
        for (tableName in tableNamesList) {
            if (viewTables.containsKey(tableName.lowercase(Locale.US))) {
                observed.addAll(viewTables[tableName.lowercase(Locale.US)]!!)
            } else {
                observed.add(tableName)
            }
        }
        val resolvedNames: Array<String> = TableSets.build(observed).toTypedArray()
        val tableIds = ArrayList<Int>(resolvedNames.size)
        for (tableName in resolvedNames) {
            // Ids are looked up by lowercase name. An unknown name ends the call before anything
            // is registered, so there is nothing to undo.
            val tableId = invalidationTracker.tableIdLookup[tableName.lowercase(Locale.US)]
            if (tableId == null) {
                Failures.illegalArgument("There is no table with name $tableName")
                return null
            }
            tableIds.add(tableId)
        }
        val resolvedTableIds: IntArray = CollectionUtils.toIntArray(tableIds)
        val newEntry = ObserverEntry(observer, resolvedTableIds, resolvedNames)
        // Registers the observer unless it is already present.
        val existing = synchronized(invalidationTracker.observerMap) {
            val observerMap = invalidationTracker.observerMap
            val mapEntry = observerMap.get(observer)
            val previous: Any?
            if (mapEntry != null) {
                previous = mapEntry.value
            } else {
                val appended = ObserverMapEntry(observer, newEntry)
                observerMap.size++
                val last = observerMap.end
                if (last == null) {
                    observerMap.start = appended
                    observerMap.end = appended
                } else {
                    last.next = appended
                    appended.previous = last
                    observerMap.end = appended
                }
                previous = null
            }
            previous as ObserverEntry?
        }
        // Only a newly added observer raises the table counts, so registering the same observer
        // twice does not count it twice.
        if (existing == null) {
            val observedTableTracker = invalidationTracker.observedTableTracker
            val copyOf = Arrays.copyOf(resolvedTableIds, resolvedTableIds.size)

            var needsSync = false
            synchronized(observedTableTracker) {
                for (tableId in copyOf) {
                    // The first observer of a table requires the triggers to be synced.
                    if ((observedTableTracker.observerCounts as LongArray)[tableId]++ == 0L) {
                        observedTableTracker.needsSync = true
                        needsSync = true
                    }
                }
            }


            if (needsSync) {
                val trackedDatabase = invalidationTracker.database
                // Triggers are synced only while the database is open; otherwise nothing syncs
                // here and the tracker's flag stays set.
                if (trackedDatabase.isOpenInternal) {
                    invalidationTracker.syncTriggers(
                        (trackedDatabase.openHelper as FrameworkOpenHelper).getWritableDb()
                    )
                }
            }
        }
        try {
            val iterator = SignalIterator(signals)
            // Each signal causes one call of `callable` and one send of its result, in order.
            while (iterator.hasNext()) {
                iterator.next()
                val result = callable.call()
                results.send(result)
            }
        } finally {
            // The observer is removed on a normal end, on an exception and on cancellation alike.
            database.invalidationTracker.removeObserver(observer)
        }
        // Unit marks a completed run; null is returned only for an unknown table.
        return Unit
    }

    suspend fun collect(
        migrations: List<PrefsMigration>,
        cleanups: ArrayList<Any?>,
        initial: Any?
    ) : Any? {
        // Each migration sees the output of the one before it. Example: if A applies and B does
        // not, the cleanups hold only A's entry and the result is A's migrate(initial).
        var current = initial
        val it = migrations.iterator()
        while (it.hasNext()) {
            val migration = it.next()
            if (migration.shouldMigrate(current)) {
                // The cleanup is recorded before `migrate` runs, so it stays in the list even if
                // `migrate` throws.
                cleanups.add(MigrationCleanup(migration, null, 0))
                current = migration.migrate(
                    PrefsView(migration.lazyPreferences.value, migration.keys),
                    current
                )
            }
        }
        return current
    }

    suspend fun convert(
        loader: DocumentLoader,
        request: DocumentRequest,
        items: List<*>,
        type: Class<*>,
        options: ConversionOptions
    ): Any? {
        // The source is fetched once and passed to both `parse` and `convert`.
        val source = loader.repository.fetch(request.id)
        val parsed = loader.parse(request, items, source)
        return loader.convert(request, parsed, type, options, source)
    }



}
