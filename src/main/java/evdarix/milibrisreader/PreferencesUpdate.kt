package evdarix.milibrisreader

import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** A preferences update: the stored preferences are copied, edited by [transform] and stored. */
class PreferencesUpdate(val transform: EditTransform, completion: Continuation<*>?, val kind: Int) : suspend (Any) -> Any {
    override suspend fun invoke(current: Any): Any {
        val preferences = (current as Preferences).toMutablePreferences()
        transform.invoke(preferences)
        return preferences
    }
}
