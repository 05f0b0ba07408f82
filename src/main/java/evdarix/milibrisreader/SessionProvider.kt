/*
 * Supplies, depending on mode, either a view model factory built from the reader session restored
 * from the host activity's intent, or the session held by the fragment's existing view model.
 */
package evdarix.milibrisreader

import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.utils.AppLogs

class SessionProvider(
    private val fragment: ReaderFragment,
    private val mode: Int,
) : VoidCallback2 {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                SessionViewModelFactory(
                    ReaderSessionBinder.get(fragment.requireActivity().intent)
                        ?: run {
                            // When no session can be restored, the activity is finished and the
                            // factory still receives null.
                            AppLogs.filteredLogger.e("i29", "ReaderSession could not be restored")
                            fragment.requireActivity().finish()
                            null
                        },
                    1
                )
            }

            else -> fragment.viewModel!!.session
        }
    }
}
