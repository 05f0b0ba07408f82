package evdarix.milibrisreader

/**
 * The consent is ready to be read.
 */
object ConsentReadyAction : ConsentAction() {
    override fun toString(): String = "ConsentReadyAction"
}
