package evdarix.milibrisreader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scopes tied to a view model.
 */
object ViewModelScopes {
    /** The scope cancelled when [viewModel] is cleared. */
    @JvmStatic
    fun of(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
