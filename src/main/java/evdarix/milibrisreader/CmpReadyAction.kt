package evdarix.milibrisreader

/**
 * The consent page's CMP is ready.
 */
object CmpReadyAction : ConsentAction() {
    override fun toString(): String = "CmpReadyAction"
}
