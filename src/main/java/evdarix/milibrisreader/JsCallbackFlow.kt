/*
 * Turns error strings reported from JavaScript consent callbacks into typed events, logs each one
 * and emits it into a shared flow. Every report method wraps the message, null included, in
 * AppConsentCallbackJSOnError, picks the event type for its callback and goes through publish.
 * Consumers read the flow only through bridge.
 */
package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions
import io.fenmelio.appconsent.tracer.Tracer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class JsCallbackFlow(db: CoroutineDispatcher) {

    /**
     * Combines CallbackContextElement with the given dispatcher, so every emit runs on that
     * dispatcher.
     */
    val scope = ScopeFactory.wrapWithDefault(CallbackContextElement() + db)
    val dataStore: VendorUrlStateFlow = CallbackFlows.create()

    /**
     * Read-only view over dataStore handed to consumers; only publish writes to the flow.
     */
    val bridge = ReadonlyCallbackFlow(dataStore)

    /**
     * Launches one coroutine per event so callers never suspend. The relative order of two events
     * follows how the dispatcher runs the launched coroutines.
     */
    fun publish(sx: JsCallbackEvent) {
        scope.launch { dataStore.emit(sx) }
    }

    /**
     * A null error appears as `null` in the log and is passed on unchanged in the exception.
     */
    fun reportFloatingPurposeUpdateError(error: String?) {
        Tracer.d(TAG, "onIsFloatingPurposeNeedToUpdateFailed : `$error`")
        publish(FloatingPurposeUpdateError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportSaveFloatingPurposesError(error: String?) {
        Tracer.d(TAG, "onSaveFloatingPurposesFailed : `$error`")
        publish(SaveFloatingPurposesError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportOverwriteConsentError(error: String?) {
        Tracer.d(TAG, "onOverwriteConsentFailed : `$error`")
        publish(OverwriteConsentError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportClearConsentError(error: String?) {
        Tracer.d(TAG, "onClearConsentError : `$error`")
        publish(ClearConsentError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportSetExternalIdsError(error: String?) {
        Tracer.d(TAG, "onSetExternalIdsError : `$error`")
        publish(SetExternalIdsError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportSaveExternalIdsError(error: String?) {
        Tracer.d(TAG, "onSaveExternalIdsError : `$error`")
        publish(SaveExternalIdsError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportGetExternalIdsError(error: String?) {
        Tracer.d(TAG, "onGetExternalIdsError : `$error`")
        publish(GetExternalIdsError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportForceAllowAllError(error: String?) {
        Tracer.d(TAG, "onForceAllowAllError : `$error`")
        publish(ForceAllowAllError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    fun reportForceDenyAllError(error: String?) {
        Tracer.d(TAG, "onForceDenyAllError : `$error`")
        publish(ForceDenyAllError(AppconsentExceptions.AppConsentCallbackJSOnError(error)))
    }

    companion object {
        private const val TAG = "JSCallbackFlow"
    }
}
