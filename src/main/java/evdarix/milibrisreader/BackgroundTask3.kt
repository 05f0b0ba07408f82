/*
 * Runs one action chosen by existingWorkPolicy, reading owner and argument with the types that
 * branch expects. A mismatched pair throws ClassCastException from the cast. Some branches return
 * a value: a view-model provider factory, a DataStore file, SharedPreferences or serialized bytes.
 * The others perform a side effect and return Unit.
 */
package evdarix.milibrisreader

import android.content.Context
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import com.evdarix.onereader.feature.article.ArticleFragment
import io.fenmelio.appconsent.tracer.Tracer
import java.util.UUID

class BackgroundTask3(
    val existingWorkPolicy: Int,
    val owner: Any?,
    val argument: Any?
) : VoidCallback2, BaseFunction(0) {

    override fun invoke(): Any? {
        return when (this.existingWorkPolicy) {
            0 -> {
                // Prefers the factory of the lazily held value when it has one, otherwise uses the
                // ArticleFragment owner's factory.
                val value = (this.argument as LazyValue).value

                (value as? ViewModelFactoryOwner)?.defaultViewModelProviderFactory
                    ?: (this.owner as ArticleFragment).defaultViewModelProviderFactory
            }

            1 -> {
                val tracker = (this.owner as ConstraintController).tracker
                val listener = this.argument as ConstraintListener
                // The removal and the emptiness check share the tracker lock, so no listener can
                // be added between them. Tracking stops only when this call removed the last
                // listener, not when the listener was already absent.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }

            2 -> {
                // WorkManager cancels the work with this id in one transaction and reschedules
                // what is left.
                val manager = this.owner as WorkManagerHolder
                manager.cancelWorkById(this.argument as UUID)
                Unit
            }

            3 -> {
                // WorkManager cancels the unique work of that name in one transaction and
                // reschedules what is left.
                val manager = this.owner as WorkManagerHolder
                manager.cancelUniqueWork(this.argument as String)
                Unit
            }

            4 -> {
                AppLogger.get().debug(NetworkConstraintTags.TAG, "NetworkRequestConstraintController unregister callback")
                (this.owner as NetworkConstraintController).connectivityManager
                    .unregisterNetworkCallback(this.argument as NetworkStateCallback)
                Unit
            }

            5 -> {
                // The DataStore file name is the LazyLogger name plus the extension, so the name
                // "settings" gives "settings.preferences_pb".
                DataStoreFiles.dataStoreFile(this.owner as Context, (this.argument as LazyLogger).name + ".preferences_pb")
            }

            // Mode 0 is Context.MODE_PRIVATE.
            6 -> {
                (this.owner as Context).getSharedPreferences(this.argument as String, 0)
            }

            7 -> {
                val foundation = this.owner as AppconsentFoundation
                val requests = this.argument as String
                // Both callbacks are removed under the same key, then the shared handler is reset
                // to EmptyHandler.
                foundation.removeErrorCallback(requests)
                foundation.removeNotDisplayedCallback(requests)
                ConsentCallbacks.handler = EmptyHandler
                Unit
            }

            8 -> {
                val valueA = (this.argument as LazyValue).value

                (valueA as? ViewModelFactoryOwner)?.defaultViewModelProviderFactory
                    ?: (this.owner as androidx.lifecycle.HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            }

            9 -> {
                ConsentManagerImpl.log("askToClearConsent onSuccess")
                val manager = this.owner as ConsentManagerImpl
                ConsentManagerImpl.log("removeOnClearConsentCallbacks")
                (manager.foundation as AppconsentFoundation).removeOnClearConsentCallbacks()
                (this.argument as VoidCallback2).invoke()
                Unit
            }

            10 -> {
                val triggerRequest = this.argument as CfuRequest

                val build = TriggerRequestMessage.newBuilder()
                build.setAppKey(triggerRequest.appKey)
                build.setUuid(triggerRequest.uuid)
                build.setPayload(triggerRequest.payload)

                // The built message is serialized, and those bytes are this branch's result.
                build.build().toByteArray()
            }

            else -> {
                // Every code outside 0 to 10 ends up here.
                Tracer.d("WebViewEngineImpl", "saveSharedPrefs timed out, releasing the migration hold")
                (this.owner as WebViewEngineImpl).releaseMigrationHold(this.argument as WebView)
                Unit
            }
        }
    }
}
