package evdarix.milibrisreader

import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.feature.article.BaseArticleFragment
import kotlin.coroutines.Continuation

/**
 * Suspending blocks of one value run for a collected flow. Kind 1 shows the text-to-speech state
 * on the article fragment held in [captured].
 */
class SuspendBlockDispatcher(val captured: Any?, completion: Continuation<*>?, val kind: Int) {
    suspend fun invoke(value: Any?) {
        BaseArticleFragment.updateTextToPlayViewState(captured as BaseArticleFragment, value as TextToPlayState)
    }
}
