package evdarix.milibrisreader

/**
 * Runs once the summary's article list is committed: kind 0 moves the list to the summary
 * position the view model holds.
 */
class ReaderScrollTask(private val fragment: ReaderFragment, private val kind: Int) : Runnable {
    override fun run() {
        val position = fragment.viewModel?.articleIndexFlow?.value as Int? ?: return
        fragment.smoothScrollSummary(position)
    }
}
