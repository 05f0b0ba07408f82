package evdarix.milibrisreader

/**
 * A reader screen told when the back press closes the reader.
 */
interface ClosableReaderFragment {

    fun onClose()
}
