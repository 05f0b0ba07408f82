package evdarix.milibrisreader

/** Passes the reader's events and a flag on to what it owns; no file creates one. */
interface SuspendOwner2 {
    fun dispatchEvent(event: ReaderEvent)
    fun setFlag(flag: Boolean)

    /** The suspending call its continuation re-enters; returns the result or the suspended marker. */
    fun execute(input: Any?, continuation: Continuation2): Any?
}
