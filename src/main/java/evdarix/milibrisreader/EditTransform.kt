package evdarix.milibrisreader

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** The edit a caller makes to a copy of the stored preferences. */
class EditTransform(val editor: Function1<*, *>, completion: Continuation<*>?, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(preferences: MutablePreferences) {
        (editor as (MutablePreferences) -> Any?).invoke(preferences)
    }
}
