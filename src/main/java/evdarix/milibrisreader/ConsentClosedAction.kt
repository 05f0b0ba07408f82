package evdarix.milibrisreader

/**
 * The user closed the consent page.
 */
object ConsentClosedAction : ConsentAction() {
    override fun toString(): String = "ConsentClosedAction"
}
