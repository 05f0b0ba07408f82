/*
 * Bundles several unrelated suspendable tasks into one class, where the integer kind picks the
 * branch and the four untyped slots are cast to whatever that branch needs. Callers build an
 * instance with a kind and its arguments, then call invoke; only kind 2 and the default branch
 * read scope. The branches cover constraint checks for background work, a database table callback,
 * closing an operation after reading its value, an HTTPS JSON fetch, mutex-guarded blocks, setting
 * up a tracking session, handling an ad click, loading a bitmap and updating foreground info.
 * Kinds 1 and 9 and the default branch return what their last call gives; every other branch
 * returns Unit.
 */
package evdarix.milibrisreader

import kotlin.Result
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject

/**
 * kind selects the branch in invoke, and first to fourth hold that branch's arguments at fixed
 * positions per kind; a slot holding the wrong type makes the cast in its branch throw
 * ClassCastException.
 */
class BackgroundWorkLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) {

    suspend fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                val tracker = first as ConstraintsTracker
                val workSpec = second as WorkSpecRecord
                // The reason is stored in the shared AtomicInteger before the AsyncResult is
                // cancelled, so it is already set when the cancellation can be observed.
                val reason = ConstraintChecks.awaitResult(tracker, workSpec)
                (third as AtomicInteger).set(reason)
                (fourth as AsyncResult).cancel(true)
                Unit
            }

            1 -> {
                val worker = third as ConstraintTrackingWorker
                val delegate = fourth as androidx.work.ListenableWorker
                val tracker = first as ConstraintsTracker
                val spec = second as WorkSpecRecord
                // The value returned by b becomes the result of invoke for this kind.
                worker.b(delegate, tracker, spec)
            }

            2 -> {
                val database = second as WorkDatabase_Impl
                val tableLambda = DatabaseTableLambda(
                    database,
                    scope as DatabaseScope,
                    third as Array<String>,
                    fourth as TableCallback,
                    null
                )
                // The lambda gets the database, the caller's scope cast to DatabaseScope, the
                // string array from third and the callback, and ScopeRunner runs it.
                ScopeRunner.runInScope(tableLambda)
                Unit
            }

            3 -> {
                val operation = second as ClosableOperation
                val signal = third as SignalSink
                val out = fourth as ValueHolder
                // failure stays null on success; on error it records the throwable so closeFinally
                // receives it, and the error is still rethrown.
                var failure: Throwable? = null
                try {
                    val source = operation.source
                    if (source != null) {
                        // With no source, out keeps its previous value, but signal still receives
                        // Unit.
                        out.value = source.current()
                    }
                    signal.deliver(Unit)
                } catch (e: Throwable) {
                    failure = e
                    throw e
                } finally {
                    // Runs on both paths, so operation is closed whether delivery succeeded or
                    // threw.
                    Closeables.closeFinally(operation, failure)
                }
                Unit
            }

            4 -> {
                // Fetches JSON over HTTPS and hands it to the success or error handler.
                val errorCb = fourth as ErrorMessageHandler
                try {
                    val url = (first as EndpointProvider).url()
                    val connection: HttpsURLConnection =
                        url.openConnection() as HttpsURLConnection
                    try {
                        connection.requestMethod = "GET"
                        connection.setRequestProperty("Accept", "application/json")
                        // Caller headers are set after Accept, so a caller entry keyed Accept
                        // replaces it; a non-String key or value throws ClassCastException, which
                        // is reported through errorCb.
                        for ((key, value) in second as Map<*, *>) {
                            connection.setRequestProperty(key as String, value as String)
                        }
                        val responseCode = connection.responseCode
                        // Only 200 counts as success; any other code, other 2xx included, goes to
                        // errorCb, e.g. 204 gives "Bad response code: 204".
                        if (responseCode == 200) {
                            val stream = connection.inputStream
                            val reader = BufferedReader(InputStreamReader(stream))
                            val response =
                                StringBuilder()
                            try {
                                var line: String?
                                while (reader.readLine().also { line = it } != null) {
                                    // readLine drops line terminators, so the lines are joined
                                    // without newlines before parsing.
                                    response.append(line)
                                }
                            } finally {
                                reader.close()
                                stream.close()
                            }
                            // A malformed body throws JSONException, which the outer catch turns
                            // into an errorCb call.
                            val json = JSONObject(response.toString())
                            (third as JsonResponseHandler).invoke(json)
                        } else {
                            errorCb.invoke("Bad response code: $responseCode")
                        }
                    } finally {
                        // disconnect runs on success and on failure, before the outer catch
                        // reports anything.
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by either handler are caught here too; a null message
                    // falls back to toString.
                    val message = e.message ?: e.toString()
                    errorCb.invoke(message)
                }
                Unit
            }

            5 -> {
                val lock = third as kotlinx.coroutines.sync.Mutex
                val callback = fourth as BinaryFunction
                // The lock is held for the whole block: it is released before rethrowing on error,
                // or after the block on success.
                lock.lock()
                try {
                    val block = ScopedBlock(callback, null, 2)
                    ScopeRunner.runInScope(block)
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                lock.unlock(null)
                Unit
            }

            6 -> {
                val config = second as SessionConfig
                val session = first as TrackingSession
                val signal = fourth as SignalSink
                // Session fields are set in order: active and config, then both trackers, then the
                // signal fires. The secondary factory also receives the value from the
                // TrackingTarget in third.
                session.active = true
                session.config = config
                // A null entry collection becomes an empty list, so both factories always receive
                // a list.
                session.primaryTracker = session.primaryFactory.invoke(
                    (if (config.primaryEntries != null) CollectionUtils.toList(
                        config.primaryEntries as Iterable<*>
                    )
                    else emptyList<Any>())
                ) as PrimaryTracker
                session.secondaryTracker = session.secondaryFactory.invoke(
                    (if (config.secondaryEntries != null) CollectionUtils.toList(
                        config.secondaryEntries as Iterable<*>
                    )
                    else emptyList<Any>()), (third as TrackingTarget).value()
                ) as SecondaryTracker
                signal.deliver(Unit)
                Unit
            }

            7 -> {
                val view = third as TrackedAdView
                // With no session the branch returns Unit at once and the event is not processed.
                val session = view.session ?: return Unit
                val eventJson = (fourth as String)
                val success = (session as TrackingSession).process(eventJson)
                // CLICK and TIME_TO_CLICK are recorded only when process succeeds, and both use
                // the same interactionTime.
                if (success) {
                    session.track(TrackingEvent.CLICK, view.interactionTime)
                    session.track(
                        TrackingEvent.TIME_TO_CLICK,
                        view.interactionTime
                    )

                    val registry = view.viewRegistry
                    val registered: RegisteredView? = registry.find(view.measuredView)

                    // A task is posted only when the measured view is registered and has a
                    // listener; otherwise the branch ends here.
                    if (registered != null) {
                        if (registered.listener != null) {
                            val handler = MainHandlers.get()
                            handler.post(RegisteredViewTask(registered, 5))
                        }
                    }
                }

                Unit

            }

            8 -> {
                // Loads the bitmap off the main thread and sends it to the receiver's handler.
                val holder = second as BitmapHolder
                // A null uri sets holder.bitmap to null without dispatching any load.
                val uri = third as Uri?
                holder.bitmap = if (uri == null) null else Dispatching.runIn(
                    BackgroundDispatcher.instance,
                    LoadBitmapLambda(holder.source as ImageSource, uri, null, 18)
                ) as Bitmap?
                val backgroundBitmap = holder.bitmap as Bitmap?
                if (backgroundBitmap != null) {
                    (fourth as HandlerTarget).let {
                        // The message has what 1, arg1 the target's index, arg2 -1 and the bitmap
                        // as obj; nothing is sent when the load gave null.
                        val handler = (it.owner as BitmapReceiver).handler
                        handler.obtainMessage(1, it.index, -1, backgroundBitmap).sendToTarget()
                    }
                }

                Unit
            }

            9 -> {
                val workSpecId = (second as WorkSpecRecord).workSpecId
                val worker = first as androidx.work.ListenableWorker
                // With no ForegroundInfo the branch reports the error through
                // Failures.illegalState, then returns null.
                val info = WorkerFutures.await(worker.getForegroundInfoAsync(), worker) as androidx.work.ForegroundInfo?
                if (info == null) {
                    Failures.illegalState("Worker was marked important ($workSpecId) but did not provide ForegroundInfo")
                    return null
                }
                val tag = ForegroundLogTags.tag
                WorkLogger.get().log(tag, "Updating notification for $workSpecId")
                val updater = third as ForegroundUpdater
                val context = fourth as Context
                val id = worker.id
                val taskExecutor = updater.executorHolder.executor as TaskRunner
                val updateTask = ForegroundUpdateLambda(updater, id, info, context, 1)
                // The update runs as a named task on the updater's executor, and the branch
                // returns whatever awaiting its future yields.
                val update = FutureAdapter.create(NamedTaskLambda(11, taskExecutor, "setForegroundAsync", updateTask))
                ResultFutures.await(update)
            }

            else -> {
                // The job check comes before any attempt to take the lock.
                JobChecks.ensureActive((scope as ContextBoundScope).context)
                val lock = (third as LockOwner).asyncLock as kotlinx.coroutines.sync.Mutex
                val block = fourth as BinaryFunction
                // Starts the lock acquirer; when it finishes at once, resumes through the dispatcher.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    if (CoroutineStarts.startOrReturn(LockAcquirer.instance, lock, continuation) !== COROUTINE_SUSPENDED) {
                        CoroutineStarts.intercepted(continuation).resumeWith(Result.success(Unit))
                    }
                    // The block always reports suspension, so resumption always goes through the
                    // continuation, even when the acquirer finished at once.
                    COROUTINE_SUSPENDED
                }
                val result: Any?
                try {
                    // Unlike kind 5, this branch returns the block's result, and the lock is
                    // released on both paths.
                    result = ScopeRunner.runInScope(block)
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                lock.unlock(null)
                result
            }
        }
    }
}
