package evdarix.milibrisreader

/** Handles the reader's events; no file creates one. */
interface ReaderPresenter {
    fun handleEvent(event: ReaderEvent)
}
