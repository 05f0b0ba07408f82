/*
 * Logs the end of background work under the "WebViewEngineImpl" tag, and is invoked with the
 * Throwable that ended the work, or null. The integer param1 picks the message wording and decides
 * whether the cause is reported, and param2 supplies the label inserted into each message.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.CancellationException

public class CompletionTracer(
    private val param2: Any,
    private val param1: Int,
) : kotlin.jvm.internal.Lambda<Unit>(1), Function1<Throwable?, Unit> {
    public override operator fun invoke(cause: Throwable?) {
            // Codes 0 to 9 have their own wording, and any other value falls through to the
            // generic else message.
            when(this.param1) {
                0 -> {
                    val param = this.param2
                    Tracer.d("WebViewEngineImpl", "$param finished")
                    // Only variant 0 chooses between an error message and a success message;
                    // variant 1 logs its cause only when one is present.
                    if (cause != null) {
                        Tracer.d("WebViewEngineImpl", "Unable to emit URL vendor due to `$cause` from `$param")
                    } else {
                        Tracer.d("WebViewEngineImpl", "Url Vendors emitted")
                    }
                }
                1 -> {
                    Tracer.d("WebViewEngineImpl", "`${this.param2}` Finished")
                    if (cause != null) {
                        Tracer.d("WebViewEngineImpl", "deliver job stopped", cause)
                    }
                }
                2,3,4,9 -> {
                    Tracer.d("WebViewEngineImpl", "${this.param2} finished")
                }

                // Variants 5 to 7 stay silent on normal completion and on non-cancellation
                // failures; they log only when the cause is a CancellationException.
                5,6,7 -> {
                    if (cause is CancellationException) {
                        Tracer.d("WebViewEngineImpl", "${this.param2} Stop by SDKJob")
                    }
                }

                8 -> {
                    Tracer.d("WebViewEngineImpl", "tryToInstantiateWebViewComponent finished from `${this.param2}`")
                }

                else -> {
                    Tracer.d("WebViewEngineImpl", ">> `${this.param2}` finished")
                }
            }
    }
}
