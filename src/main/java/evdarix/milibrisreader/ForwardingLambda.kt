/*
 * Forwards a single callback argument to forwardTarget in one of nine ways chosen by i. Depending
 * on the case, it unwraps a field of the argument for a typed callback, hands the argument cast to
 * an event type to another ForwardingLambda or callback, or ignores the argument to cancel an
 * engine's child jobs or signal completion. Each cast throws a ClassCastException when the target
 * or argument does not have the type its case expects.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer

class ForwardingLambda(
    val forwardTarget: Any?, val i: Int
) : kotlin.jvm.internal.Lambda<Unit>(
    1
), Function1<Any?, kotlin.Unit> {
    override operator fun invoke(obj: Any?) {
        // Cases 2, 4 and 6 pass the whole event on to another ForwardingLambda, while cases 3 and
        // 5 pass only the event's value to a typed callback.
        when (i) {
            0 -> {
                (forwardTarget as StateChangeCallback).invoke((obj as StateChange).state)
            }

            // The argument is ignored here; only the target engine's sdkJob children are
            // cancelled.
            1 -> {
                Tracer.d("WebViewEngineImpl", ">> sdkJob.cancelChildren() from try/catch init")
                JobUtils.cancelChildren((forwardTarget as WebViewEngineImpl).sdkJob)
            }

            2 -> {
                val holder = obj as ReceiverHolder
                ReceiverUtils.check(holder, holder)
                (forwardTarget as ForwardingLambda).invoke(holder as NavigationWebEvent)
            }

            3 -> {
                (forwardTarget as NavigationFunctionAdapter).invoke((obj as NavigationWebEvent).value)
            }

            4 -> {
                val holder = obj as ReceiverHolder
                ReceiverUtils.check(holder, holder)
                (forwardTarget as ForwardingLambda).invoke(holder as ZoomWebEvent)
            }

            5 -> {
                (forwardTarget as ZoomCallback).invoke((obj as ZoomWebEvent).value)
            }

            6 -> {
                val holder = obj as ReceiverHolder
                ReceiverUtils.check(holder, holder)
                (forwardTarget as ForwardingLambda).invoke(holder as ActionWebEvent)
            }

            7 -> {
                // The cast only checks the argument's type: its content is unused, and the
                // callback just receives onDone.
                obj as ActionWebEvent
                (forwardTarget as ActionCallback).onDone()
            }

            else -> {
                // Any i outside 0 to 7 ends up here.
                val holder = obj as ReceiverHolder
                ReceiverUtils.check(holder, holder)
                (forwardTarget as PageScrollCallback).invoke(holder as PageScrollWebEvent)
            }
        }
    }
}
