package evdarix.milibrisreader

/**
 * The consent check finished.
 */
object ConsentCheckDoneAction : ConsentAction() {
    override fun toString(): String = "ConsentCheckDoneAction"
}
