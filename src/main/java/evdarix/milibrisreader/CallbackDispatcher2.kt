/*
 * Runs one of nine callback bodies picked by the type code given at construction, and each branch
 * casts the stored receiver and argument to the objects it expects. Each branch reads the invoke
 * argument as its own kind of value (a Throwable, a String or an AppconsentExceptions) and then
 * acts on the receiver and argument. Pairing a type code with the wrong objects fails with a
 * ClassCastException at the first cast in that branch.
 */
package evdarix.milibrisreader

import android.content.pm.PackageInfo
import android.webkit.WebView

import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer

import java.io.File
import java.util.concurrent.CancellationException

// One-argument callback whose body is chosen by [type].
class CallbackDispatcher2(
    @JvmField val type: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : BaseFunction(1), Invokable {

    /**
     * Any type value outside 0 through 7 lands in the final else branch, so a new code must be
     * added before it.
     */
    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                var result: Any? = null
                // For type 0, a null throwable means the awaited job finished, and a
                // CancellationException is reported as cancellation instead of as an error.
                val e = o as Throwable?
                val callback = receiver as WaitCallback
                if (e != null) {
                    if (e is CancellationException) {
                        callback.onCancelled()
                    } else {
                        callback.onError(e)
                    }
                } else {
                    // The job state is read only when no throwable arrived, and a state that is
                    // still pending is treated as misuse instead of being waited on.
                    val state = (argument as UpdateJob).state()
                    if (state is PendingState) {
                        Errors.illegalState("This job has not completed yet")
                        // If illegalState returns normally, invoke returns null here instead of
                        // Unit.
                        return result
                    }
                    // A failed state rethrows its stored cause out of invoke, so in that case the
                    // callback gets neither onResult nor onError.
                    if (state is DeferredFailure) {
                        throw state.cause
                    }
                    callback.onResult(StateUtils.unbox(state))
                }
                result = Unit
                return result
            }
            // Releases the handle while holding the session's monitor, so the release runs one at
            // a time with any other code that synchronizes on the same session.
            1 -> {
                val session = receiver as StreamSession
                val handle = argument as StreamHandle
                synchronized(session) {
                    handle.release()
                }
                return Unit
            }
            2 -> {
                val message = o as String
                val engine = receiver as WebViewEngineImpl
                val context = (argument as WebView).context
                var info: PackageInfo? = null
                // Any failure to look up the package is swallowed, and the log then shows null for
                // both packageName and versionName.
                try {
                    info = WebViewPackageHelper.currentPackage(context)
                } catch (ignored: Throwable) {
                }
                var versionName: String? = null
                // The two fields are joined with only a comma, so the tail of the log line reads
                // like "packageName: `pkg`,versionName: `1.2`".
                val builder = StringBuilder(TextJoin.withSuffix('.', "Fatal JS error on CMP engine WebView: ", message))
                    .append(StringBuilder("packageName: `").append(info?.packageName).append("`,").toString())
                val versionBuilder = StringBuilder("versionName: `")
                if (info != null) {
                    versionName = info.versionName
                }
                val fullMessage = builder.append(versionBuilder.append(versionName).append('`').toString())
                val unit = Unit
                Tracer.e("WebViewEngineImpl", fullMessage.toString())
                val events = engine.configRepository
                // Only the raw message, not the longer log line, is wrapped into the error that
                // goes to the engine's configRepository.
                val error = AppconsentExceptions.AppConsentWebviewError(RuntimeException(message))
                events.publish(CriticalErrorReceived(error))
                return unit
            }
            3 -> {
                val unit = Unit
                // The branch acts only when the reported name equals the watched file's name, and
                // any other name returns Unit with nothing sent.
                if (Equality.areEqual(o as String?, (receiver as File).name)) {
                    val monitor = argument as FileChangeMonitor
                    // offer is tried first, and only when it yields a FailedResult is the event
                    // delivered through Blocking.run with a FileEventTask.
                    val sent = monitor.events.offer(unit)
                    if (sent !is FailedResult) {
                        val done = sent as Unit
                    } else {
                        val value = (Blocking.run(FileEventTask(monitor, null, 4)) as ResultBox).value
                    }
                }
                return unit
            }
            4 -> {
                val unit = Unit
                val e = o as Throwable?
                (receiver as ErrorHandler).invoke(e)
                // Type 4 closes the queue with the cause and then drains every queued message,
                // completing each ack with a DeferredFailure so that no pending update stays open.
                val queue = (argument as MessageActor).queue as MessageChannel
                queue.close(false, e)
                var step: Unit?
                do {
                    var message = queue.poll()
                    // A FailedResult from poll is treated the same as an empty queue, which ends
                    // the loop.
                    if (message is FailedResult) {
                        message = null
                    }
                    if (message != null) {
                        val ack = (message as UpdateMessage).ack
                        // When the cause is null, each ack gets a CancellationException built
                        // here, so it always receives a non-null cause.
                        val cause = e
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.complete(DeferredFailure(false, cause))
                        step = unit
                    } else {
                        step = null
                    }
                } while (step != null)
                return unit
            }
            5 -> {
                // Only a StopException passes its reason to the Stoppable, while the future is
                // cancelled with false in every case.
                val e = o as Throwable?
                if (e is StopException) {
                    (receiver as Stoppable).stop(e.reason)
                }
                (argument as CancellableFuture).cancel(false)
                return Unit
            }
            6 -> {
                val exceptions = o as AppconsentExceptions
                val foundation = receiver as AppconsentFoundation
                val id = argument as String
                // Removes both the consent callback and the error callback stored under the id,
                // then resets the global AppConsentState.current to a ResetState.
                foundation.unregisterConsentCallback(id)
                foundation.unregisterErrorCallback(id)
                AppconsentExceptions.AppConsentOnError(exceptions)
                AppConsentState.current = ResetState()
                return Unit
            }
            7 -> {
                val exceptions = o as AppconsentExceptions
                ConsentManagerImpl.log("askToClearConsent onError")
                val manager = receiver as ConsentManagerImpl
                ConsentManagerImpl.log("removeOnClearConsentCallbacks")
                (manager.foundation as AppconsentFoundation).removeOnClearConsentCallbacks()
                (argument as Invokable).invoke(exceptions)
                return Unit
            }
            else -> {
                // The receiver is logged in its string form before the children of the engine's
                // sdkJob are cancelled.
                Tracer.d("WebViewEngineImpl", ">> sdkJob.cancelChildren() from `" + (receiver as ScopeOwner) + "`")
                JobUtils.cancelChildren((argument as WebViewEngineImpl).sdkJob)
                return Unit
            }
        }
    }
}
