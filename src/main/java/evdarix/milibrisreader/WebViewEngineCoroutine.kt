package evdarix.milibrisreader

import io.fenmelio.appconsent.tracer.Tracer
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Coroutines run for the [AppconsentWebViewModel]
 */
internal sealed class WebViewEngineCoroutine(protected val viewModel: AppconsentWebViewModel) {

    /**
     * Waits 10 seconds, then moves the loading state to an error
     */
    class Timeout(
        viewModel: AppconsentWebViewModel,
    ) : WebViewEngineCoroutine(viewModel) {
        override suspend operator fun invoke() {
            // delay is cancellable, so cancelling this coroutine within 10 seconds leaves the
            // loading state unchanged.
            delay(10.seconds)
            Tracer.d(
                "AppconsentWebViewModel",
                ":: StartTTFCINACP :: pass AppconsentWebUiState.Error due to secure loading circular process",
            )
            // The error replaces whatever loading state is current at that moment.
            viewModel.loadingState.value = WebUiStateError(RuntimeException("No response from JS SDK engine"))
        }
    }

    /**
     * Emits an empty value on the vendor URL state
     */
    class EmissionTimeout(viewModel: AppconsentWebViewModel) : WebViewEngineCoroutine(viewModel) {
        override suspend operator fun invoke() {
            viewModel.vendorUrlState.emit("")
        }
    }

    /**
     * Collects the vendor URL state of the web view engine
     */
    class EngineException(viewModel: AppconsentWebViewModel) : WebViewEngineCoroutine(viewModel) {
        override suspend operator fun invoke() {
            // collect does not return while the flow is active, so this coroutine runs until it is
            // cancelled or the flow completes.
            viewModel.engine.webViewEngineVendorUrlState
                .collect(
                    ActionHandler(viewModel, 3),
                )
        }
    }

    /**
     * Coroutine operator invoke
     */
    abstract suspend operator fun invoke()
}
