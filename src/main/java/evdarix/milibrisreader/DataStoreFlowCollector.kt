/*
 * Wraps a downstream collector and forwards values in one of two ways chosen by mode: mode 0
 * passes on only PreferencesSnapshot values, and any other mode unwraps each incoming PrefsResult.
 */
package evdarix.milibrisreader

import kotlinx.coroutines.flow.FlowCollector

class DataStoreFlowCollector(
        private val flowCollector: FlowCollector<Any?>,
        private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            // Only snapshots are passed on
            if (value is PreferencesSnapshot) {
                flowCollector.emit(value)
            }
        } else {
            // A FailureResult rethrows its cause into the emitter, and NotReadyResult or
            // FinalResult ends collection with an IllegalStateException.
            when (val result = value as PrefsResult) {
                is FailureResult -> throw result.cause
                is DataResult -> flowCollector.emit(result.value)
                is NotReadyResult, is FinalResult -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            }
        }
    }

}
