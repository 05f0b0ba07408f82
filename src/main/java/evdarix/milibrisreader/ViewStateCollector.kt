/*
 * Index 0 collects the reader view model's UI state into a ReaderStateCollector. Any other index
 * runs that same collection inside repeatOnLifecycle for the view model.
 */
package evdarix.milibrisreader

import android.view.View

class ViewStateCollector(
    val index: Int,
    val viewModel: ViewBinder,
    val view: View
) {
    suspend fun collect() {
        when (index) {
            0 -> viewModel.readerViewModel.uiState.collect(ReaderStateCollector(3, viewModel, view))

            else -> repeatOnLifecycle(viewModel) {
                ViewStateCollector(0, viewModel, view).collect()
            }
        }
    }
}
