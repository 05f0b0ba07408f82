package evdarix.milibrisreader

/** Passes the reader's events and a flag on to what it owns; no file creates one. */
interface SuspendOwner2 {
    fun dispatchEvent(event: ReaderEvent)
    fun setFlag(flag: Boolean)
}
