package evdarix.milibrisreader

/**
 * Accepting all purposes succeeded.
 */
object AcceptAllDoneAction : ConsentAction() {
    override fun toString(): String = "AcceptAllDoneAction"
}
