package evdarix.milibrisreader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Work the consent view model starts in its scope when the activity is first created: variant 2
 * starts the time-to-first-consent timer. [completion] is unused.
 */
internal class ViewModelCoroutine(
    private val model: AppconsentWebViewModel,
    completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (variant == 2) model.startTtfcInAcp()
    }
}
